// Stand-in for AMap's MyLocationStyle (how a map renderer draws the my-location dot): the code sets
// nothing on it, so it holds nothing.
package com.amap.api.maps.model;

public class MyLocationStyle {
}
