/*
 * Maps the checked bottom-tab radio button to a tab number from 1 to 4 and swaps in the matching
 * fragment through switchFragment.
 */
package com.belvara.activity;

import android.widget.RadioGroup;

import com.belvara.belvara.R;

class HomeTabCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final HomeActivity activity;

  HomeTabCheckListener(HomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // The pairs are rbChat to dishesFragment, rbAddress to foundFragment, rbFind to
    // shoppingCartFragment and rbMe to personalFragment. An unknown id changes neither currentTab
    // nor the shown fragment.
    switch (checkedId)
    {
    case R.id.rbChat:
      this.activity.currentTab = 1;
      this.activity.chatTab.setChecked(true);
      this.activity.switchFragment(this.activity.dishesFragment);
      return;
    case R.id.rbAddress:
      this.activity.currentTab = 2;
      this.activity.switchFragment(this.activity.foundFragment);
      return;
    case R.id.rbFind:
      this.activity.currentTab = 3;
      this.activity.switchFragment(this.activity.shoppingCartFragment);
      return;
    case R.id.rbMe:
      this.activity.currentTab = 4;
      this.activity.switchFragment(this.activity.personalFragment);
      return;
    default:
      return;
    }
  }
}
