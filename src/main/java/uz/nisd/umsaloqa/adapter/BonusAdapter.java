/*
 * Shows a list of Bonus items, each row with a title, a description, an image and a link text in
 * the language read once when the adapter is built. Binding picks the uz, kr or ru fields of the
 * item and loads the image with Picasso from a fixed base path plus the photo name. It also wires
 * the link text to anInterface.onLinkClick. Tapping a row toggles its description block and
 * reports the Bonus to anInterface.onItemClick.
 */
package uz.nisd.umsaloqa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import uz.nisd.umsaloqa.BonusInterface;
import uz.nisd.umsaloqa.R;
import uz.nisd.umsaloqa.Utils;
import uz.nisd.umsaloqa.model.Bonus;

public class BonusAdapter extends RecyclerView.Adapter<BonusAdapter.ViewHolder> implements BonusInterface {

    Context context;
    List<Bonus> bonusList;
    BonusInterface anInterface;
    Utils utils;
    /**
     * Language code read once in the constructor; a later change of language shows only in a newly
     * built adapter.
     */
    String lang;


    public BonusAdapter(Context context, List<Bonus> bonusList, BonusInterface anInterface) {
        this.context = context;
        // The list is kept as passed and read on every bind and size call, so a caller that
        // changes it must follow with a RecyclerView notify call.
        this.bonusList = bonusList;
        this.anInterface = anInterface;
        utils = new Utils(context);
        lang = utils.loadLanguage();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.bonus_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Uzbek values are the defaults, so if lang is none of uz, krill or ru, the link and image
        // still use the uz fields while title and description are not set by this bind.
        String url = bonusList.get(position).getUrl_uz();
        String photo = bonusList.get(position).getPhoto_uz();

        if (lang.equals("uz")) {
            holder.tvTitle.setText(bonusList.get(position).getTitle_uz());
            holder.tvDesc.setText(bonusList.get(position).getDesc_uz());

            url = bonusList.get(position).getUrl_uz();

            photo = bonusList.get(position).getPhoto_uz();

        } else if (lang.equals("krill")) {

            holder.tvTitle.setText(bonusList.get(position).getTitle_kr());
            holder.tvDesc.setText(bonusList.get(position).getDesc_kr());

            url = bonusList.get(position).getUrl_kr();

            photo = bonusList.get(position).getPhoto_kr();

        } else if (lang.equals("ru")) {
            holder.tvTitle.setText(bonusList.get(position).getTitle_ru());
            holder.tvDesc.setText(bonusList.get(position).getDesc_ru());

            url = bonusList.get(position).getUrl_ru();

            photo = bonusList.get(position).getPhoto_ru();

        }

        // The photo name is appended to a fixed base path, so a photo of "a.jpg" loads the base
        // path followed by "a.jpg"; Picasso fetches it in the background and sets it on the
        // ImageView when ready.
        Picasso.get().load("https://content.example/images/" + photo).into(holder.imageView);

        // The anonymous listener can only capture an effectively final local, so the reassigned
        // url is copied here.
        String finalUrl = url;

        // A new listener is set on every bind and replaces the one from the holder's previous
        // item, so a click reports the url of the item now shown.
        holder.tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anInterface.onLinkClick(finalUrl);
            }
        });

    }

    @Override
    public int getItemCount() {
        return bonusList.size();
    }

    @Override
    public void onItemClick(Bonus bonus) {

    }

    @Override
    public void onLinkClick(String url) {

    }

    /**
     * Inner, not static, so its listener can reach the adapter's anInterface and bonusList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDesc, tvLink;
        LinearLayout layout;

        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            tvTitle = itemView.findViewById(R.id.bonus_adapter_title);
            tvDesc = itemView.findViewById(R.id.bonus_adapter_desc);
            tvLink = itemView.findViewById(R.id.bonus_adapter_url);
            imageView = itemView.findViewById(R.id.bonus_adapter_image);


            // onBindViewHolder never resets this container's visibility, so a recycled row keeps
            // the expanded or collapsed state it last had.
            layout = itemView.findViewById(R.id.bonus_adapter_desc_layout);


            // Set once per holder rather than per bind; it reads the position at click time, so it
            // stays correct after the holder is rebound to another item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggle the description block
                    if (layout.getVisibility() == View.GONE) {
                        layout.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.GONE);
                    }

                    // getAdapterPosition() is NO_POSITION (-1) during a pending layout or after
                    // removal; the item is then not passed on.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        anInterface.onItemClick(bonusList.get(getAdapterPosition()));
                    }

                }
            });

        }
    }
}
