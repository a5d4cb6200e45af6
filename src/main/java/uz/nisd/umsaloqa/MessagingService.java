/*
 * Receives Firebase Cloud Messaging messages but takes no action on them.
 */
package uz.nisd.umsaloqa;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
    }
}
