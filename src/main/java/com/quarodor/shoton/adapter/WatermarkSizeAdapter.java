/*
 * Backs the four list settings with one row layout, choosing data and behavior by a type code.
 * Each bind marks the row whose value equals the stored preference. A tap writes that row's value
 * and rebinds all rows so the mark moves. Size and position are stored as numbers made from the
 * row index; font and name are stored as the row's string.
 */
package com.quarodor.shoton.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarodor.shoton.R;
import com.quarodor.shoton.utils.PreferenceManager;
import com.quarodor.shoton.utils.Utils;

import java.util.ArrayList;

public class WatermarkSizeAdapter extends RecyclerView.Adapter<WatermarkSizeAdapter.MyViewHolder> {

    private ArrayList<String> dataSet = new ArrayList<>();
    /**
     * 1 size, 2 position, 3 font, 4 name; any other value leaves dataSet empty, so no rows show.
     */
    int type;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName;
        TextView textViewVersion;
        ImageView imageViewIcon;


        public MyViewHolder(View itemView) {
            super(itemView);

            this.textViewName = itemView.findViewById(R.id.tvName);
            // ivCheck is the selection mark, visible on the row that matches the stored value.
            this.imageViewIcon = itemView.findViewById(R.id.ivCheck);


        }
    }

    public WatermarkSizeAdapter(int type) {
        this.type = type;
        if (type == 1) {
            dataSet = Utils.getWatermarkSize();
        } else if (type == 2) {
            dataSet = Utils.getPosition();
        } else if (type == 3) {
            dataSet = Utils.getFontStyle();
        } else if (type == 4) {
            dataSet = Utils.getShotOn();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
//inflate your layout and pass it to view holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_watermark_size, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
//assign values to the elements you inflated in onCreateViewHolder method
        if (type == 1) {
            TextView textViewName = holder.textViewName;
            ImageView imageViewIcon = holder.imageViewIcon;
            textViewName.setText(dataSet.get(listPosition));


            // Row index maps to size (index + 1) * 10, e.g. row 0 to 10 and row 2 to 30, so a
            // stored size that is not such a multiple marks no row.
            if (PreferenceManager.getTextSize() == (listPosition + 1) * 10) {
                imageViewIcon.setVisibility(View.VISIBLE);

            } else {
                imageViewIcon.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PreferenceManager.setTextSize((listPosition + 1) * 10);
                    // Rebinds every row, which hides the mark on the previously chosen row.
                    notifyDataSetChanged();
                }
            });


        } else if (type == 2) {
            TextView textViewName = holder.textViewName;
            ImageView imageViewIcon = holder.imageViewIcon;
            textViewName.setText(dataSet.get(listPosition));


            // Positions are stored 1-based: row 0 saves 1, row 3 saves 4.
            if (PreferenceManager.getPosition() == (listPosition + 1)) {
                imageViewIcon.setVisibility(View.VISIBLE);

            } else {
                imageViewIcon.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PreferenceManager.setPosition(listPosition + 1);
                    notifyDataSetChanged();
                }
            });


        } else if (type == 4) {
            TextView textViewName = holder.textViewName;
            ImageView imageViewIcon = holder.imageViewIcon;
            textViewName.setText(dataSet.get(listPosition));


            // Matched by string equality, so two equal names would both be marked.
            if (PreferenceManager.getTextLine1().equals(dataSet.get(listPosition))) {
                imageViewIcon.setVisibility(View.VISIBLE);

            } else {
                imageViewIcon.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PreferenceManager.setTextLine1(dataSet.get(listPosition));
                    notifyDataSetChanged();
                }
            });


        } else if (type == 3) {
            TextView textViewName = holder.textViewName;
            ImageView imageViewIcon = holder.imageViewIcon;
            // Shows the part before the first dot, e.g. "Roboto.ttf" shows "Roboto"; an entry with
            // no dot gives indexOf -1 and substring throws.
            textViewName.setText(dataSet.get(listPosition).substring(0, dataSet.get(listPosition).indexOf(".")));

            // The entry is an asset path, loaded into a Typeface again on every bind so each row
            // previews its own font.
            Typeface customFont = Typeface.createFromAsset(holder.itemView.getContext().getAssets(), dataSet.get(listPosition));
            textViewName.setTypeface(customFont);


            // The stored font path is the full asset entry, extension included, so it matches the
            // entry exactly.
            if (PreferenceManager.getFontPath().equals(dataSet.get(listPosition))) {
                imageViewIcon.setVisibility(View.VISIBLE);

            } else {
                imageViewIcon.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stores the full asset path, not the shown name, as the font preference.
                    PreferenceManager.setFontPath(dataSet.get(listPosition));
                    notifyDataSetChanged();
                }
            });


        }


    }

    /**
     * Equals the list chosen by type, which is zero for an unknown type.
     */
    @Override
    public int getItemCount() {
//size of your list of arrays
        return dataSet.size();

    }
}
