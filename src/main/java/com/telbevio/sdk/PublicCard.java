package com.telbevio.sdk;

import com.telbevio.sdk.ui.IPublicCard;

/**
 * Интерфейс контроллера интерактивных рекламных карт, обеспечивающий доступ к
 * данным и жизненному циклу карты.
 */
public interface PublicCard {


    /**
     * The listener is told when loading for the placement finishes.
     */
    void load(String placement, IPublicCard.OnCardLoadListener onCardLoadListener);

    void destroy();

    void resume();

    void pause();

    long getVisibleTime();

    void reset();

    long getLoadTime();

    String getPlacement();

    int getWidth();

    int getHeight();


    String getTitle();

    String getUrl();

    /**
     * @return детальные данные рекламы.
     */
    AdTarget getData();

    /**
     * Устанавливает слушатель, вызываемый при изменении состояния показа рекламной карты.
     *
     * @param listener слушатель, получающий сообщения о состоянии показа рекламной карты.
     */
    void setOnVisibilityListener(IPublicCard.OnCardVisibilityListener listener);

    /**
     * Returns whether the card was shown.
     */
    boolean show();
}
