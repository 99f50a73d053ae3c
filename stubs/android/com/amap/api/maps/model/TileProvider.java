// Stand-in for AMap's TileProvider (a source of tiles for a map renderer): nothing is drawn, so no members.
package com.amap.api.maps.model;

public interface TileProvider {
}
