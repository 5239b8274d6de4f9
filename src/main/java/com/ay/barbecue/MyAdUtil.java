/*
 * Keeps the ad views shown in the Unity player, grouped by code id in a map of lists. ShowAD
 * fetches views from AdUtils only the first time a code id appears, stores them, and then attaches
 * or re-shows the view at the requested index. HideView hides all views of a code id, CloseView
 * detaches and forgets them, and RemoveView drops one. HasLoaded reports whether a code id has an
 * entry, which lets later shows reuse the stored views. Because views are added to and removed
 * from the Unity player, calls belong on the UI thread.
 */
package com.ay.barbecue;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ay.barbecue.utils.AdUtils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAdUtil {
    /**
     * Keyed by code id; each list holds views in the order AdUtils returned them, so list position
     * equals MyAdInfo.index until RemoveView shifts the later entries.
     */
    private Map<String, List<MyAdInfo>> AdInfoMaps;
    private UnityPlayer mUnityPlayer;
    public MyAdUtil(UnityPlayer player)
    {
        mUnityPlayer=player;
        AdInfoMaps = new HashMap<>();

    }
    public void ShowAD(final String codeid, final int type, final int index,int posx,int posy,int width,int height)
    {
        if(!HasLoaded(codeid))
        {
            List<View> views = AdUtils.showAd(codeid,type);
            // Type 4 views are neither stored nor placed, so HasLoaded stays false for them and
            // every show fetches again.
            if(type==4)//类型4的广告不加入视图
                return;
            for (int i=0;i<views.size();i++) {
                View view = views.get(i);
                MyAdInfo adinfo = new MyAdInfo();
                adinfo.codeId = codeid;
                adinfo.adView = view;
                adinfo.codeType = type;
                adinfo.index = i;
                // Stored sizes are the passed values divided by 1000 in integer division, so
                // 320000 becomes 320 and any value below 1000 becomes 0.
                adinfo.height=height/1000;
                adinfo.width = width/1000;
                AddAdInfo(codeid,adinfo);
            }
        }

        MyAdInfo ad = GetView(codeid,index);
        if(ad!=null) {
            View adview = ad.adView;
            if (adview != null) {
                // Type 2 views are always placed at the top-left corner, whatever position was
                // passed.
                if(type==2)
                {
                    posx=0;
                    posy=0;
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = posx;
                layoutParams.topMargin = posy;
                layoutParams.width = ad.width;
                layoutParams.height = ad.height;

                // A view that already has a parent was attached by an earlier show and may have
                // been hidden since, so it only gets new params and is made visible; a view
                // without a parent is added to the player.
                if(adview.getParent()!=null) {
                    adview.setLayoutParams(layoutParams);
                    adview.setVisibility(View.VISIBLE);
                }else{
                    mUnityPlayer.addView(adview,layoutParams);
                }
            }
        }
    }

    public void HideView(String codeid)
    {
        if (!AdInfoMaps.containsKey(codeid)) {
            return;
        }
        Log.d("android", "-----------------HideView: " +codeid);
        List<MyAdInfo> myads = AdInfoMaps.get(codeid);
        for (int i=0;i<myads.size();i++)
        {
            myads.get(i).adView.setVisibility(View.INVISIBLE);
        }
    }
    public void CloseView(String codeid)
    {
        if (!AdInfoMaps.containsKey(codeid)) {
            return;
        }
        List<MyAdInfo> myads = AdInfoMaps.get(codeid);
        for (int i=0;i<myads.size();i++)
        {
            mUnityPlayer.removeView(myads.get(i).adView);
        }
        // Removing the key makes HasLoaded false, so the next ShowAD fetches new views.
        AdInfoMaps.remove(codeid);
    }

    /**
     * Removes one entry and detaches its view; the key stays even when the list becomes empty, so
     * HasLoaded keeps returning true.
     */
    public void RemoveView(String codeid,int index)
    {
        if (!AdInfoMaps.containsKey(codeid)) {
            return;
        }
        List<MyAdInfo> myads = AdInfoMaps.get(codeid);
        MyAdInfo ad = myads.get(index);
        if(ad!=null) {
            myads.remove(index);
            mUnityPlayer.removeView(ad.adView);
        }
    }

    /**
     * Returns null for an unknown code id or for an index at or past the end of the list.
     */
    public MyAdInfo GetView(String codeid, int index)
    {
        if (!AdInfoMaps.containsKey(codeid)) {
            return null;
        }
        List<MyAdInfo> myads = AdInfoMaps.get(codeid);
        if(myads.size()>index) {
            return myads.get(index);
        }else {
            return null;
        }
    }

    public void AddAdInfo(String codeid, MyAdInfo adinfo)
    {
        if(!AdInfoMaps.containsKey(codeid)) {
            List<MyAdInfo> myads = new ArrayList<MyAdInfo>();
            myads.add(adinfo);
            AdInfoMaps.put(codeid,myads);
        }else {
            List<MyAdInfo> myads = AdInfoMaps.get(codeid);
            myads.add(adinfo);
        }
    }

    public boolean HasLoaded(String codeid)
    {
        if(AdInfoMaps.containsKey(codeid))
        {
            return true;
        }
        else {
            return false;
        }
    }

}
