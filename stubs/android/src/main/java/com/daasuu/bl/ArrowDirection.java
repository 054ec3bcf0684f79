// Stand-in for BubbleLayout (com.daasuu:BubbleLayout): ArrowDirection, the side the bubble's arrow is on.
package com.daasuu.bl;

public enum ArrowDirection {
    TOP
}
