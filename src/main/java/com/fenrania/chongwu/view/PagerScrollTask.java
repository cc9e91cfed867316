/*
 * Runnable that calls scrollOnce(0) on the pager and then repopulates it along its current axis,
 * vertical or horizontal.
 */
package com.fenrania.chongwu.view;

class PagerScrollTask implements Runnable {
 final YViewPager pager;
 
 PagerScrollTask(YViewPager viewPager){
  pager = viewPager;
 }
 @Override
 public void run() {
  pager.scrollOnce(0);
  if( pager.vertical ){
   pager.populateVertical();
  }
  else{
   pager.populateHorizontal();
  }
 }
 
}
