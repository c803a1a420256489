package com.beldevia.whitelabel.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.compose.textColorDark

// HomeActivity.scanButtonContent — scan button content with an icon tinted with primaryColor and a bold label.
fun HomeActivity.scanButtonContent(): @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_scan),
        contentDescription = null,
        tint = primaryColor
    )

    Text(
        text = stringResource(R.string.label_scan),
        modifier = Modifier.padding(start = 13.dp),
        color = textColorDark,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
}
