/*
 * Holds one ad response, made up of its type, HTML markup and tracking pixel URLs. The nested
 * Builder creates it, and any field left unset stays null.
 */
package com.lantano.adsmobusi2;

final class AdInfo {

    private final AdType type;

    private final String html;

    private final String[] pixels;


    private AdInfo(AdType type, String html, String[] pixels) {
        this.type = type;
        this.html = html;
        this.pixels = pixels;
    }


    @SuppressWarnings("all")
    AdType getType() {
        return type;
    }

    String getHtml() {
        return html;
    }

    String[] getPixels() {
        // Returns the stored array itself, so changes a caller makes to it are seen through this
        // object.
        return pixels;
    }


    /**
     * Only HTML counts: null or an empty string means not loaded, whatever the type or pixels are.
     */
    boolean isLoaded() {
        return html != null && !html.isEmpty();
    }


    static final class Builder {
        private AdType type;
        private String html;
        private String[] pixels;

        Builder() {}
        Builder type(AdType type) {
            this.type = type;
            return this;
        }
        Builder html(String html) {
            this.html = html;
            return this;
        }
        Builder pixels(String[] pixels) {
            this.pixels = pixels;
            return this;
        }
        AdInfo build() {return new AdInfo(type, html, pixels);}
    }
}
