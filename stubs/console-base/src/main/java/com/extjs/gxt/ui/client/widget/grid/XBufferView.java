// Stand-in for the base client framework's buffered grid view: GXT's BufferView under the name the console uses.
package com.extjs.gxt.ui.client.widget.grid;

public class XBufferView extends BufferView {
}
