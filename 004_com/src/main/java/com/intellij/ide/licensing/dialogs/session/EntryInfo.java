package com.intellij.ide.licensing.dialogs.session;

import com.intellij.ide.license.LicensedAsset;
import com.intellij.ide.licensing.dialogs.LicenseeInfo;
import java.util.List;

/** What a licence server told about an entry: whether it is still being checked, the live assets and the licensee. */
public class EntryInfo {
  private final boolean beingChecked;
  private final List<LicensedAsset> liveAssets;
  private final LicenseeInfo licensee;
  private final Runnable canceller;

  public EntryInfo(boolean beingChecked, List<LicensedAsset> liveAssets, LicenseeInfo licensee, Runnable canceller) {
    this.beingChecked = beingChecked;
    this.liveAssets = liveAssets;
    this.licensee = licensee;
    this.canceller = canceller;
  }

  public boolean isBeingChecked() {
    return beingChecked;
  }

  public List<LicensedAsset> getLiveAssets() {
    return liveAssets;
  }

  public LicenseeInfo getLicensee() {
    return licensee;
  }

  /** Stops the check in progress. */
  public void cancel() {
    canceller.run();
  }
}
