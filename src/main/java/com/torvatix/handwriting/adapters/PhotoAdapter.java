/*
 * Shows a list of image file paths as thumbnail rows and reports taps back to the owning
 * HomeActivity. Each row decodes its image from its path when bound. A tap passes that row's path
 * to selectSignature.
 */
package com.torvatix.handwriting.adapters;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvatix.handwriting.R;
import com.torvatix.handwriting.activities.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<String> contents = new ArrayList<>();
  private HomeActivity homeActivity;

  public PhotoAdapter(HomeActivity activity) {
    this.homeActivity = activity;
  }

  /**
   * Keeps the given list by reference; no change notification is issued here.
   */
  public void updateData(List<String> contents) {
    this.contents = contents;
  }

  @Override public int getItemCount() {
    return contents.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_photo_adapter, parent, false);
    return new CellViewHolder(view);

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,
      int position) {
    CellViewHolder cellViewHolder = (CellViewHolder) holder;
    // Decodes the file on every bind; a path that cannot be decoded gives a null drawable, which
    // leaves the image empty.
    cellViewHolder.imageViewPhotoAdapter.setImageDrawable(Drawable.createFromPath(contents.get(position)));
  }

  public class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView imageViewPhotoAdapter;
    public CellViewHolder(View v) {
      super(v);
      imageViewPhotoAdapter = v.findViewById(R.id.imageViewPhotoAdapter);
      v.setOnClickListener(this);
    }
    @Override public void onClick(View v) {
      // getAdapterPosition maps the tapped row to its current index in contents.
      homeActivity.selectSignature(contents.get(getAdapterPosition()));
    }
  }
}
