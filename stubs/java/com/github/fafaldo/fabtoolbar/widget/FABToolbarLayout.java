// Stand-in for fab-toolbar's FABToolbarLayout, which no registry here serves: only the type of an
// unused field of the reader, so it holds nothing.
package com.github.fafaldo.fabtoolbar.widget;

public class FABToolbarLayout {
}
