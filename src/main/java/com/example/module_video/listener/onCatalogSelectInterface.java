/*
 * Passes only a list position, not the node itself.
 */
package com.example.module_video.listener;

/**
 * Told the position of the node tapped in the catalog.
 */
public interface onCatalogSelectInterface {
    void onCatalogSeceInterface(int position);
}
