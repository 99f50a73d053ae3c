/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixsator.coremodule.util.glide;

public class GlideModule  {
}
