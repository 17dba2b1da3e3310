/*
 * Callback that receives the adapter position of a tapped item; Dashboard implements it for its
 * tiles.
 */
package com.mivorio.dev672710.app731436;

public interface ItemClickListener {
    void onItemClick(int position);
}
