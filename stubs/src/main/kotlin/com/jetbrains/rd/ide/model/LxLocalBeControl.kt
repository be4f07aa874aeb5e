// Stand-in for the rd model LxLocalBeControl: a local component of a remote panel that the client shows as a Be control.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

class LxLocalBeControl(val beModel: BeControl) : LxLocalComponent()
