/*
 * Keeps the shop picker's list in step with follow changes broadcast elsewhere. On an
 * "eps_FollowChanges" intent it copies the incoming shop's is_follow onto each listed shop with
 * the same uid, then refreshes the adapter.
 */
package ir.torlerix.pasazh;

import DataModels.Shop;

import a.ShopListAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FollowChangeReceiver extends BroadcastReceiver {
	
	ShopPickerActivity activity;

	public FollowChangeReceiver(ShopPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent.getAction().equals("eps_FollowChanges")){
			Bundle bundle = intent.getBundleExtra("bundle");
			final Shop tmpShop = (Shop) bundle.getSerializable("shop");
			
			// shopList is null until the activity's onCreate builds the controller, and in that
			// case the update is skipped.
			if(activity.shopList!=null){
				ShopListAdapter adapter = activity.shopList.adapter;
				// The loop never breaks, so every entry sharing the uid is updated, duplicates
				// included.
				for (Shop shop : adapter.shops) {
					
					if(shop.uid==tmpShop.uid) {
						shop.is_follow = tmpShop.is_follow;
					}
				}
					
				adapter.refresh();
				
			}
		}
		
	}

}
