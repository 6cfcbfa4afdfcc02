/*
 * Keeps a RecyclerView item's view and its image view so binding code can reuse them.
 */
package com.midevex.stickerphotoframes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.midevex.stickerphotoframes.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;


    public PhotoViewHolder(View itemView) {
        super(itemView);
        // Looked up once here; findViewById returns null if the item layout lacks ivPic.
        imageView = itemView.findViewById(R.id.ivPic);

    }
}
