/*
 * Lists Internet packages in the adapter_internet_sms_daqiqa row: price with the som suffix,
 * amount, a localized title and avatar text, and colours picked by company id. The language is
 * read once when the adapter is built; binding then selects the uz, kr or ru getters. Company ids
 * 1 to 4 each map to a colour resource that is applied to the title text, the RoundRectView and a
 * plain View. Taps report the adapter position to anInterface and animate the row, and
 * getInternetAt lets a caller turn that position back into its item.
 */
package uz.nisd.umsaloqa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import uz.nisd.umsaloqa.Interface;
import uz.nisd.umsaloqa.R;
import uz.nisd.umsaloqa.Utils;
import uz.nisd.umsaloqa.model.Internet;

public class InternetAdapter extends RecyclerView.Adapter<InternetAdapter.ViewHolder> implements Interface {

    Context context;
    List<Internet> internetList;
    Interface anInterface;
    Utils utils;
    /**
     * Loaded once in the constructor and compared against uz, krill and ru on each bind.
     */
    String lang;

    public InternetAdapter(Context context, List<Internet> internetList, Interface anInterface) {
        this.context = context;
        this.internetList = internetList;
        this.anInterface = anInterface;
        utils = new Utils(context);
        lang = utils.loadLanguage();
    }

    @NonNull
    @Override
    public InternetAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same row layout is inflated by the minute, SMS and service adapters, which fill only
        // its text views.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_internet_sms_daqiqa, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InternetAdapter.ViewHolder holder, int position) {
        // The price is concatenated with the som string, so a getPrice() of 5000 gives "5000"
        // followed by the text of R.string.som.
        holder.tvPrice.setText(internetList.get(position).getPrice() + context.getString(R.string.som));
        // tvAmount always shows the uz amount whatever the language; the localized amount goes to
        // tvAvatar below.
        holder.tvAmount.setText(internetList.get(position).getAmount_uz());

        // Only uz, krill and ru are handled; for any other value the title and avatar are not set
        // by this bind.
        if (lang.equals("uz")) {
            holder.tvAvatar.setText(internetList.get(position).getAmount_uz());
            holder.tvTitle.setText(internetList.get(position).getTitle_uz());
        } else if (lang.equals("krill")) {
            holder.tvTitle.setText(internetList.get(position).getTitle_kr());
            holder.tvAvatar.setText(internetList.get(position).getAmount_kr());
        } else if (lang.equals("ru")) {
            holder.tvTitle.setText(internetList.get(position).getTitle_ru());
            holder.tvAvatar.setText(internetList.get(position).getAmount_ru());
        }

        // Ids outside 1 to 4 set no colour here, so the row keeps the colours of its last bind or
        // the layout defaults.
        if (internetList.get(position).getCompany_id() == 1) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.mobiuz));

            // The rounded shape and the plain view take the same colour as the title, so one
            // company id tints all three.
            holder.rectView.setBackgroundColor(context.getResources().getColor(R.color.mobiuz));
            holder.view.setBackgroundColor(context.getResources().getColor(R.color.mobiuz));
        } else if (internetList.get(position).getCompany_id() == 2) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.uzmobile));

            holder.rectView.setBackgroundColor(context.getResources().getColor(R.color.uzmobile));
            holder.view.setBackgroundColor(context.getResources().getColor(R.color.uzmobile));
        } else if (internetList.get(position).getCompany_id() == 3) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.beeline));

            holder.rectView.setBackgroundColor(context.getResources().getColor(R.color.beeline));
            holder.view.setBackgroundColor(context.getResources().getColor(R.color.beeline));
        } else if (internetList.get(position).getCompany_id() == 4) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.ucell));

            holder.rectView.setBackgroundColor(context.getResources().getColor(R.color.ucell));
            holder.view.setBackgroundColor(context.getResources().getColor(R.color.ucell));
        }
    }

    @Override
    public int getItemCount() {
        return internetList.size();
    }

    /**
     * Maps a position, such as one passed to onItemClick, back to its item; List.get throws
     * IndexOutOfBoundsException for -1 or for a position past the end.
     */
    public Internet getInternetAt(int position) {
        return internetList.get(position);
    }

    @Override
    public void onItemClick(int position) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Auto-sizing text view, so a long localized amount shrinks to fit the avatar area.
         */
        AutofitTextView tvAvatar;
        TextView tvTitle, tvPrice, tvAmount;
        RoundRectView rectView;
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvAvatar = itemView.findViewById(R.id.adapter_internet_image_tv);
            tvTitle = itemView.findViewById(R.id.adapter_internet_title_tv);
            tvPrice = itemView.findViewById(R.id.adapter_internet_price_tv);
            tvAmount = itemView.findViewById(R.id.adapter_internet_amount_tv);


            // Only this holder looks up the shape and plain view, as only this adapter colours
            // them.
            rectView = itemView.findViewById(R.id.adapter_internet_roundrectview);
            view = itemView.findViewById(R.id.adapter_internet_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the position read at click time, which is -1 (NO_POSITION) if the
                    // item is being removed or laid out.
                    anInterface.onItemClick(getAdapterPosition());

                    Animation animation = AnimationUtils.loadAnimation(context,R.anim.animation);
                    itemView.startAnimation(animation);
                }
            });
        }
    }
}
