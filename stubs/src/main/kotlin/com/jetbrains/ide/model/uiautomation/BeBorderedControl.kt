// Stand-in for rd's bordered/sized control wrapper: a control with a border, a margin or size limits.
package com.jetbrains.ide.model.uiautomation

class BeBorderedControl(
    val content: BeControl,
    val border: BeBorder? = null,
    val margin: BeMargin? = null,
    val preferredSize: BeControlSizeCustom? = null,
    val minSize: BeControlSizeCustom? = null,
    val maxSize: BeControlSizeCustom? = null,
) : BeControl() {
    override val children: List<BeControl> get() = listOf(content)
}
