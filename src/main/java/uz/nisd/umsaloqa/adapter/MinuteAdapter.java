/*
 * Binds Minute plans into the shared adapter_internet_sms_daqiqa row, filling price, amount,
 * avatar text and title. Title and avatar come from the uz, kr or ru getters chosen by the
 * language loaded at construction, and the title colour comes from the company id. A tap sends the
 * row position to anInterface and plays R.anim.animation on the row.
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

import me.grantland.widget.AutofitTextView;

import uz.nisd.umsaloqa.Interface;
import uz.nisd.umsaloqa.R;
import uz.nisd.umsaloqa.Utils;
import uz.nisd.umsaloqa.model.Minute;

public class MinuteAdapter extends RecyclerView.Adapter<MinuteAdapter.ViewHolder> implements Interface {

    Context context;
    List<Minute> minuteList;
    Interface anInterface;
    Utils utils;
    /**
     * Read once in the constructor, so the list keeps one language for the adapter's whole life.
     */
    String lang;

    public MinuteAdapter(Context context, List<Minute> minuteList, Interface anInterface) {
        this.context = context;
        this.minuteList = minuteList;
        this.anInterface = anInterface;
        utils = new Utils(context);
        lang = utils.loadLanguage();
    }

    @NonNull
    @Override
    public MinuteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_internet_sms_daqiqa, parent, false);
        return new MinuteAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MinuteAdapter.ViewHolder holder, int position) {
        // A getPrice() of 500 shows as "500" followed by the text of R.string.som.
        holder.tvPrice.setText(minuteList.get(position).getPrice() + context.getString(R.string.som));
        // Set before the language branch and always from the uz getter; the localized amount is
        // shown in tvAvatar.
        holder.tvAmount.setText(minuteList.get(position).getAmount_uz());

        // Any language other than uz, krill or ru leaves title and avatar as the recycled row last
        // had them.
        if (lang.equals("uz")) {
            holder.tvAvatar.setText(minuteList.get(position).getAmount_uz());
            holder.tvTitle.setText(minuteList.get(position).getTitle_uz());
        } else if (lang.equals("krill")) {
            holder.tvTitle.setText(minuteList.get(position).getTitle_kr());
            holder.tvAvatar.setText(minuteList.get(position).getAmount_kr());
        } else if (lang.equals("ru")) {
            holder.tvTitle.setText(minuteList.get(position).getTitle_ru());
            holder.tvAvatar.setText(minuteList.get(position).getAmount_ru());
        }

        // Only the title is coloured here; the shape and plain views in the shared layout keep
        // their layout colours, and ids outside 1 to 4 change nothing.
        if (minuteList.get(position).getCompany_id() == 1) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.mobiuz));
        } else if (minuteList.get(position).getCompany_id() == 2) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.uzmobile));
        } else if (minuteList.get(position).getCompany_id() == 3) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.beeline));
        } else if (minuteList.get(position).getCompany_id() == 4) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.ucell));
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the current list size, so the list must not become null after
        // construction.
        return minuteList.size();
    }

    @Override
    public void onItemClick(int position) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds only the four text views of the shared layout this adapter fills.
         */
        AutofitTextView tvAvatar;
        TextView tvTitle, tvPrice, tvAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvAvatar = itemView.findViewById(R.id.adapter_internet_image_tv);
            tvTitle = itemView.findViewById(R.id.adapter_internet_title_tv);
            tvPrice = itemView.findViewById(R.id.adapter_internet_price_tv);
            tvAmount = itemView.findViewById(R.id.adapter_internet_amount_tv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken when the tap happens, not when the holder was bound,
                    // so a rebound holder reports its current row.
                    anInterface.onItemClick(getAdapterPosition());

                    // Loaded on each tap and started on the whole row after the callback has run.
                    Animation animation = AnimationUtils.loadAnimation(context,R.anim.animation);
                    itemView.startAnimation(animation);
                }
            });
        }
    }
}
