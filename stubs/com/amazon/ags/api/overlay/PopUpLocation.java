// Stand-in for Amazon GameCircle's PopUpLocation (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api.overlay;

public enum PopUpLocation {
    TOP_CENTER;
}
