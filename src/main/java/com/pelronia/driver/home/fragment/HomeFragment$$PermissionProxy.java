/*
 * Routes permission results for HomeFragment: when request code 1 is granted it calls
 * initLocationPosition, while denials and other codes do nothing, and it never asks for a
 * rationale.
 */
package com.pelronia.driver.home.fragment;

import com.zhy.m.permission.PermissionProxy;

public class HomeFragment$$PermissionProxy implements PermissionProxy<HomeFragment>{
	@Override
	public void grant(HomeFragment source, int requestCode) {
		switch(requestCode){
			case 1:
				source.initLocationPosition();
				break;
			
		}
	}
	@Override
	public void denied(HomeFragment source, int requestCode) {
	}
	@Override
	public boolean needShowRationale(int requestCode) {
		return false;
	}
	@Override
	public void rationale(HomeFragment source, int requestCode) {
	}
}
