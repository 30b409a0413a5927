package com.drabetro.cloud.wuhu.home;

/**
 * The hot news in the home's grid, one title a cell.
 */
public class HotDataGridAdapter extends HotDataAdapter {
}
