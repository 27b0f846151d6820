/*
 * Maps a job-type label to a drawable and sets it on an ImageView, through a shared instance
 * created on first use. Labels are compared by exact string equality, with no trimming or other
 * normalization.
 */
package com.example.zdxy.util;

import android.widget.ImageView;

import com.example.zdxy.R;

public class PicTypeUitl {
	 private static  PicTypeUitl  instance;
         public static PicTypeUitl  getInstance(){
                    // Created on the first call and returned on every later call.
                    if(instance==null){
                    	instance = new PicTypeUitl();
                       }
                   return instance;
            }
         /**按类型设置图片*/
   	public void setImageOfType( String icon,ImageView imgView){
   		// A null label, or one matching none of the branches, leaves the view's current image
   		// unchanged.
   		if(icon!=null){
   		if(icon.equals("派单")){
   			 imgView.setImageResource(R.drawable.paidan);
   		}else if(icon.equals("拓客")){
   			 imgView.setImageResource(R.drawable.tuoke);
   		}else if(icon.equals("全部")){
   			 imgView.setImageResource(R.drawable.other);
   		}else if(icon.equals("礼仪")){
   			 imgView.setImageResource(R.drawable.liyi);
   		}else if(icon.equals("家教")){
   			 imgView.setImageResource(R.drawable.jiajiaox);
   		}else if(icon.equals("客服")){
   			 imgView.setImageResource(R.drawable.kefu);
   		}else if(icon.equals("促销员")){
   			 imgView.setImageResource(R.drawable.cuxiaox);
   		}else if(icon.equals("话务员")){
   			 imgView.setImageResource(R.drawable.huawu);
   		}else if(icon.equals("送外卖")){
   			 imgView.setImageResource(R.drawable.waimai);
   		}else if(icon.equals("志愿者")){
   			 imgView.setImageResource(R.drawable.zhiyuan);
   		}else if(icon.equals("推广员")){
   			 imgView.setImageResource(R.drawable.tuiguangx);
   		}else if(icon.equals("服务员")){
   			 imgView.setImageResource(R.drawable.fuwu);
   		}else if(icon.equals("收银员")){
   			 imgView.setImageResource(R.drawable.shouyin);
   		}else if(icon.equals("体验员")){
   			 imgView.setImageResource(R.drawable.tiyan);
   		}else if(icon.equals("其它")){
   			 // Shares the drawable used for 全部.
   			 imgView.setImageResource(R.drawable.other);
   		}else if(icon.equals("游戏测试员")){
   			 imgView.setImageResource(R.drawable.youxi);
   		}
   		
   		}
   	}
}
