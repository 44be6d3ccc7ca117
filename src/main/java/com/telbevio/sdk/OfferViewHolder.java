/*
 * Holds the child views of one offer row; OfferAdapter keeps it in the row's tag.
 */
package com.telbevio.sdk;

import android.widget.TextView;

import com.telbevio.sdk.ui.OfferDiscount;
import com.telbevio.sdk.ui.ZeeImageView;

final class OfferViewHolder {
    TextView title;
    OfferDiscount discount;
    TextView description;
    TextView cost;
    ZeeImageView image;
}
