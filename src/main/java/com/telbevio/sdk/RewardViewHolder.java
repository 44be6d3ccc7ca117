package com.telbevio.sdk;

import android.widget.TextView;

import com.telbevio.sdk.ui.ZeeImageView;

/**
 * Контейнер для оптимизации работы адаптера.
 */
final class RewardViewHolder {
    /**
     * The fields are filled once per inflated row and reused on recycling.
     */
    ZeeImageView image;
    TextView name;
    TextView brand;
    TextView points;
}
