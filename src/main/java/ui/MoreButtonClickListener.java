package ui;

import android.view.View;

import ua.prinozo.mycolumbus.AccountSession;
import ua.prinozo.mycolumbus.PromoAdapter;

// "more" on a promo row: show the whole text
public final class MoreButtonClickListener implements View.OnClickListener {
    public final PromoAdapter adapter;
    public final PromoAdapter.PromoViewHolder holder;
    public final AccountSession.PromoBanner item;
    public final int mode;

    public MoreButtonClickListener(PromoAdapter adapter, PromoAdapter.PromoViewHolder holder,
                                   AccountSession.PromoBanner item, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Mode 0: lift the three-line cap and drop the ellipsis; the button has done its job.
        holder.content.setMaxLines(Integer.MAX_VALUE);
        holder.content.setEllipsize(null);
        holder.moreButton.setVisibility(View.GONE);
    }
}
