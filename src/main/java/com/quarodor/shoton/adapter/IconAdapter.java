/*
 * Lists icon drawables from Utils.getIcon(). A tap stores the tapped drawable resource id in
 * PreferenceManager and then calls IconActivity.setIcon() so the screen can refresh from that
 * stored value.
 */
package com.quarodor.shoton.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarodor.shoton.R;
import com.quarodor.shoton.activity.IconActivity;
import com.quarodor.shoton.utils.PreferenceManager;
import com.quarodor.shoton.utils.Utils;

import java.util.ArrayList;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.MyViewHolder> {

    /**
     * The empty list is replaced in the constructor, so the rows always come from Utils.getIcon().
     */
    private ArrayList<Integer> dataSet = new ArrayList<>();
    IconActivity activity;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;


        public MyViewHolder(View itemView) {
            super(itemView);


            //initialize the elements of list items
            this.imageViewIcon = itemView.findViewById(R.id.ivIcon);


        }
    }

    /**
     * The activity is kept so row taps can call setIcon on it.
     */
    public IconAdapter(IconActivity activity) {
        this.dataSet = Utils.getIcon();
        this.activity = activity;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
//inflate your layout and pass it to view holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_icon_adapter, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
//assign values to the elements you inflated in onCreateViewHolder method

        holder.imageViewIcon.setImageResource(dataSet.get(listPosition));

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves before calling setIcon, so the activity can read the new value;
                // listPosition is the index captured when the row was bound.
                PreferenceManager.setIcon(dataSet.get(listPosition));
                activity.setIcon();
            }
        });


    }

    @Override
    public int getItemCount() {
//size of your list of arrays
        return dataSet.size();

    }
}
