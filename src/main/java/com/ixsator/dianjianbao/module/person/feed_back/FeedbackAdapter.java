/*
 * Declares a class with no fields or methods.
 */
package com.ixsator.dianjianbao.module.person.feed_back;

public class FeedbackAdapter {
}
