/*
 * Lists Code entries as rows that show the code with a trailing "#" and a title in the current
 * language. Each tap passes the row position to anInterface.onItemClick and then plays
 * R.anim.animation on the row.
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

import java.util.List;

import uz.nisd.umsaloqa.Interface;
import uz.nisd.umsaloqa.R;
import uz.nisd.umsaloqa.Utils;
import uz.nisd.umsaloqa.model.Code;

public class CodeAdapter extends RecyclerView.Adapter<CodeAdapter.ViewHolder> implements Interface {

    Context context;
    List<Code> codeList;
    Interface anInterface;

    public CodeAdapter(Context context, List<Code> codeList, Interface anInterface) {
        this.context = context;
        this.codeList = codeList;
        this.anInterface = anInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_service_ussd, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The language is read again on every bind, so each row uses whatever language is saved at
        // the moment it is bound.
        Utils utils = new Utils(context);
        String lang = utils.loadLanguage();

        // A code of "*100" is shown as "*100#".
        holder.ussdTv.setText(codeList.get(position).getCode() + "#");

        // For a language value other than uz, krill or ru, descTv is not set by this bind.
        if (lang.equals("uz")) {
            holder.descTv.setText(codeList.get(position).getTitle_uz());

        } else if (lang.equals("krill")) {

            holder.descTv.setText(codeList.get(position).getTitle_kr());

        } else if (lang.equals("ru")) {

            holder.descTv.setText(codeList.get(position).getTitle_ru());

        }

    }

    @Override
    public int getItemCount() {
        return codeList.size();
    }

    @Override
    public void onItemClick(int position) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView ussdTv, descTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ussdTv = itemView.findViewById(R.id.adapter_service_ussd_title);
            descTv = itemView.findViewById(R.id.adapter_service_ussd_description);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time and passed as is; it is
                    // RecyclerView.NO_POSITION (-1) while a layout is pending or after the item is
                    // removed.
                    anInterface.onItemClick(getAdapterPosition());

                    // The animation is loaded anew on each tap and runs on the whole row after the
                    // callback returns.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation);
                    itemView.startAnimation(animation);
                }
            });
        }
    }
}
