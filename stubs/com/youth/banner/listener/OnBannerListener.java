// Stand-in for com.youth.banner.listener.OnBannerListener: told the position of a clicked Banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
