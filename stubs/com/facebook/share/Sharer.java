// Stand-in for the Facebook SDK's sharer and its result, of which the game reads nothing.
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
