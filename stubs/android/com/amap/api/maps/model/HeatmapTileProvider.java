// Stand-in for AMap's HeatmapTileProvider (heat map tiles for a map renderer): keeps its points.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatmapTileProvider implements TileProvider {

    private final List<LatLng> data;

    private HeatmapTileProvider(List<LatLng> data) {
        this.data = data;
    }

    public List<LatLng> getData() {
        return data;
    }

    public static class Builder {

        private final List<LatLng> data = new ArrayList<>();

        public Builder data(Collection<LatLng> points) {
            data.clear();
            data.addAll(points);
            return this;
        }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(new ArrayList<>(data));
        }
    }
}
