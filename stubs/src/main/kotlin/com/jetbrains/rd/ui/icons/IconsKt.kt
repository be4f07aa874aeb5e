// Stand-in for the rd platform's icon conversion: paints the icon and encodes it as PNG.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import javax.swing.Icon

fun Icon.toModel(): IconModel {
    val w = iconWidth.coerceAtLeast(1)
    val h = iconHeight.coerceAtLeast(1)
    val image = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
    val g = image.createGraphics()
    try { paintIcon(null, g, 0, 0) } finally { g.dispose() }
    val out = ByteArrayOutputStream()
    ImageIO.write(image, "png", out)
    return IconModel(w, h, out.toByteArray())
}

fun IconModel.fromModel(): Icon = javax.swing.ImageIcon(ImageIO.read(java.io.ByteArrayInputStream(png)))
