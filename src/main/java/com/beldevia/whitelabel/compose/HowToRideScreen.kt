/*
 * Shows a how-to-ride screen: a title above a row of tappable vehicle cards and, when tutorial
 * items are given, a full-size pager laid over them that steps through the tutorial.
 * HowToRideScreen holds the pager state and a coroutine scope. The previous and next labels launch
 * animated page scrolls in that scope, while the last page's label and the close icon both hand
 * control back through onCloseClicked. TutorialPage draws each page as either HTML instruction
 * text in a WebView or a remote image, followed by the title. VehicleCard maps a numeric type to
 * an icon and reports that type back through onTypeClicked.
 */
package com.beldevia.whitelabel.compose

import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.layout.ContentScale

import coil.compose.AsyncImage

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.core.StorageService
import com.beldevia.whitelabel.models.TutorialModel
import com.beldevia.whitelabel.util.Util

import java.util.Locale

import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun HowToRideScreen(
    modifier: Modifier = Modifier,
    vehicleTypes: List<Int>?,
    onTypeClicked: (Int) -> Unit,
    onCloseClicked: () -> Unit,
    tutorialItems: List<TutorialModel>?
) {
    // animateScrollToPage is a suspend function, so the click handlers below launch it in this
    // scope, which is tied to the composition and cancelled when the screen leaves it.
    val coroutineScope = rememberCoroutineScope()
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(mainBackground)
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.menu_how_to_ride),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.title_text_color)
            )

            Row(
                modifier = Modifier
                    .padding(top = 60.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top
            ) {
                // A null list leaves the row empty. Each card gets weight 1f so the cards split
                // the width equally. sizeIn caps each card at 120 by 133 dp, and aspectRatio
                // 0.90225565, which is 120 divided by 133, keeps that shape as the width shrinks.
                vehicleTypes?.forEach { type ->
                    VehicleCard(
                        modifier = Modifier
                            .sizeIn(maxWidth = 120.dp, maxHeight = 133.dp)
                            .aspectRatio(0.90225565f)
                            .weight(1f),
                        type = type,
                        onTypeClicked = {
                            onTypeClicked(it)
                        }
                    )
                }
            }
        }
        // Drawn after the Column in the same Box, so the pager covers the title and cards whenever
        // there is at least one tutorial item; a null or empty list shows only the cards. Inside
        // this branch tutorialItems is smart-cast to a non-null list.
        if (!tutorialItems.isNullOrEmpty()) {
            Box(modifier = Modifier.fillMaxSize()) {
                val pagerState = rememberPagerState()
                // Page indices run from 0 to size - 1 and index tutorialItems directly. The 46 dp
                // bottom padding leaves room for the navigation row aligned at the bottom.
                HorizontalPager(
                    count = tutorialItems.size,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 46.dp),
                    state = pagerState
                ) { page ->
                    TutorialPage(tutorialModel = tutorialItems[page])
                }
                // Aligned to the top-left corner over the pager; closing is left to the caller's
                // onCloseClicked.
                IconButton(
                    onClick = { onCloseClicked() },
                    modifier = Modifier.align(Alignment.TopStart),
                ) {
                    Image(
                        painter = painterResource(R.drawable.eva_cross_circle_icon),
                        contentDescription = "Close",
                        colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(
                            Color(0xFF6b6f81)
                        )
                    )
                }
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(15.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // On the first page the label is empty text and the click guard does nothing,
                    // so the row keeps its layout without offering a backward step.
                    Text(
                        text = if (pagerState.currentPage != 0) stringResource(R.string.previous) else "",
                        modifier = Modifier
                            .clickWithRipple {
                                if (pagerState.currentPage != 0) {
                                    coroutineScope.launch {
                                        pagerState.animateScrollToPage(pagerState.currentPage - 1)
                                    }
                                }
                            }
                            .padding(10.dp),
                        color = colorResource(R.color.title_text_color),
                        fontSize = 16.sp
                    )

                    // Weight 1f gives the indicator all the width the two labels leave free, and
                    // the dots are centred within it.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        HorizontalPagerIndicator(
                            pagerState = pagerState,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }

                    // With three items, pages 0 and 1 show next and scroll forward one page, while
                    // page 2 shows exit and its click calls onCloseClicked instead of scrolling.
                    Text(
                        text = stringResource(if (pagerState.currentPage != tutorialItems.size - 1) R.string.next else R.string.exit),
                        modifier = Modifier
                            .clickWithRipple {
                                if (pagerState.currentPage != tutorialItems.size - 1) {
                                    coroutineScope.launch {
                                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                    }
                                } else {
                                    onCloseClicked()
                                }
                            }
                            .padding(10.dp),
                        color = colorResource(R.color.title_text_color),
                        fontSize = 16.sp,
                        textAlign = TextAlign.End
                    )
                }
            }
        }
    }
}

@Composable
fun TutorialPage(tutorialModel: TutorialModel) {
    // Takes the first two letters of the default locale's language in lower case. A language code
    // shorter than two characters makes substring throw, and the catch falls back to en.
    val languageCode = try {
        Locale.getDefault().language.substring(0, 2).lowercase(Locale.getDefault())
    } catch (e: Exception) {
        "en"
    }
    // Only Arabic gets the text wrapped in an html element with dir rtl so the WebView lays it out
    // right to left; other languages pass instructionText through unchanged.
    val html = if (languageCode == "ar") {
        "<html dir=\"rtl\" lang=\"\"><body>${tutorialModel.instructionText}</body></html>"
    } else {
        tutorialModel.instructionText
    }
    // The top padding leaves 44 dp for the close icon. The column scrolls vertically when the
    // fixed 500 dp web area plus the title are taller than the page.
    Column(
        modifier = Modifier
            .padding(top = 44.dp)
            .fillMaxSize()
            .background(mainBackground)
            .verticalScroll(rememberScrollState())
    ) {
        val webContentHeight = remember { mutableStateOf(0) }
        // instruction chooses the content: true renders instructionText as HTML, false loads the
        // img path as a remote image.
        if (tutorialModel.instruction) {
            // factory builds the WebView once for this composition. update runs after it and again
            // on recomposition, reloading the current html so a page bound to a different model
            // shows its text.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // JavaScript is enabled so scripts inside the instruction HTML can run.
                        // Setting a WebViewClient keeps navigation inside this view instead of
                        // handing links to another app.
                        settings.javaScriptEnabled = true
                        webViewClient = WebViewClient()
                        webChromeClient = WebChromeClient()
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // Fires on every global layout pass and copies the view's current pixel
                        // height into webContentHeight.
                        viewTreeObserver.addOnGlobalLayoutListener {
                           webContentHeight.value = this.height
                        }
                        // A null base URL and null MIME type make WebView treat the string as an
                        // HTML document; a null html becomes an empty page.
                        loadDataWithBaseURL(null, html ?: "", null, "utf8", null)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(500.dp),
                update = {
                    it.loadDataWithBaseURL(null, html ?: "", null, "utf8", null)
                }
            )
        } else {
            val context = LocalContext.current
            // The image URL is the base URL that Util derives from the stored KEY_BASE_URL int,
            // with the item's img path appended. The stored int is read with default 4 when
            // nothing is stored.
            AsyncImage(
                model = Util.getTutorialLogoBaseUrl(
                    StorageService(context).getInt(
                        "KEY_BASE_URL",
                        4
                    )
                ) + tutorialModel.img,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                contentScale = ContentScale.FillWidth,
                contentDescription = null
            )
        }
        // A null title renders as empty text rather than failing.
        Text(
            text = tutorialModel.title ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            color = colorResource(R.color.title_text_color),
            fontSize = 21.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VehicleCard(
    modifier: Modifier,
    type: Int,
    onTypeClicked: (Int) -> Unit
) {
    // The whole card is the tap target, and it reports its own type value, not an index, back to
    // the caller.
    Card(
        onClick = { onTypeClicked(type) },
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        elevation = 4.dp,
        interactionSource = MutableInteractionSource()
    ) {
        // Types 5 and 10 share the bike icon, and any type not listed, such as 20, also falls back
        // to the bike icon.
        val drawable = when (type) {
            5, 10 -> R.drawable.bike_type_icon
            15 -> R.drawable.scooter_type_icon
            25 -> R.drawable.tricycle_type_icon
            else -> R.drawable.bike_type_icon
        }
        Image(
            painter = painterResource(drawable),
            contentDescription = null
        )
    }
}

@Preview
@Composable
fun HowToRideScreenPreview() {
    // Every preview item has instruction false, so each page takes the image branch with an empty
    // img path. The three vehicle types cover the bike, scooter and tricycle icons.
    HowToRideScreen(
        vehicleTypes = arrayListOf(5, 15, 25),
        onTypeClicked = {},
        onCloseClicked = {},
        tutorialItems = arrayListOf(
            TutorialModel().apply {
                title = "Title 1"
                img = ""
                instructionText = ""
                instruction = false
            },
            TutorialModel().apply {
                title = "Title 2"
                img = ""
                instructionText = ""
                instruction = false
            },
            TutorialModel().apply {
                title = "Title 3"
                img = ""
                instructionText = ""
                instruction = false
            }
        )
    )
}
