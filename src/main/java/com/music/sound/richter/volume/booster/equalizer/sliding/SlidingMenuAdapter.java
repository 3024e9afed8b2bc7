/*
 * Fills the sliding menu's rows from SlidingItem entries: each row shows the item's icon, title
 * and content, and the divider is hidden on the final row only.
 */
package com.music.sound.richter.volume.booster.equalizer.sliding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.ui.view.SlidingItem;

import java.util.List;

public class SlidingMenuAdapter extends BaseQuickAdapter<SlidingItem, BaseViewHolder> {
    public SlidingMenuAdapter(@Nullable List<SlidingItem> data) {
        super(R.layout.item_sliding_menu, data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, SlidingItem item) {
        ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(item.iconRes);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.content);
        // Setting visibility on both branches keeps recycled rows right, and INVISIBLE rather than
        // GONE keeps the divider's space so the last row keeps the same height.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.iv_splitor).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_splitor).setVisibility(View.VISIBLE);
        }
    }
}
