// Stand-in for AMap's TileOverlay (a tile layer on a map renderer, e.g. the heat map): keeps its provider.
package com.amap.api.maps.model;

public final class TileOverlay {

    private final TileProvider tileProvider;
    private volatile boolean removed;

    /** Made by AMap.addTileOverlay. */
    public TileOverlay(TileOverlayOptions options) {
        this.tileProvider = options.getTileProvider();
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    /** Takes the layer off the map. */
    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
