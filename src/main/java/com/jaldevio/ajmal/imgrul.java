package com.jaldevio.ajmal;

/**
 * Only its name is used: the element type of Fragmint_viewimg's arr field, which nothing fills.
 */
public class imgrul {
}
