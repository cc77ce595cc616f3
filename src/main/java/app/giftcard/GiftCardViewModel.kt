/*
 * Holds the state of one gift card screen: the card shown, its derived visual style, a subtitle, a
 * loading flag and a stream of RedeemAction events. The init block takes the gift card API and the
 * paywall manager from the application's component, so the Application must be BilobaMCApp with an
 * AppComponent injector. showGiftCard must be called before giftCard is read, and each call
 * publishes a new CardStyle. The callback classes in this package write loading, subtitle and
 * actions directly.
 */
package app.giftcard

import android.app.Application
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.GiftCard
import ba.bilo.mc.service.beans.GiftCardType
import app.account.GiftCardApi
import app.account.PaywallManager
import app.context.AppComponent
import events.EventLiveData

class GiftCardViewModel(app: Application) : AndroidViewModel(app) {

    val cardState = MutableLiveData<CardStyle>()
    val subtitle = MutableLiveData<String>("")
    @JvmField
    val actions = EventLiveData<RedeemAction>()
    @JvmField
    val loading = MutableLiveData<Boolean>(false)

    lateinit var giftCardService: GiftCardApi
    lateinit var inAppService: PaywallManager
    /**
     * Reading this before showGiftCard throws UninitializedPropertyAccessException.
     */
    lateinit var giftCard: GiftCard

    init {
        // Dependencies come from the application's component providers
        val appComponent = getApplication<BilobaMCApp>().injector as AppComponent
        giftCardService = appComponent.giftCardApiProvider.get()
        inAppService = appComponent.inAppServiceProvider.get()
    }

    fun showGiftCard(giftCard: GiftCard) {
        this.giftCard = giftCard

        val cardStyle = CardStyle()
        // Each known type picks a matching colour, title, icon and background, for example
        // sixMonths gives the green colour and background with the 6-month title.
        when (giftCard.type) {
            GiftCardType.threeMonths -> {
                cardStyle.colorRes = R.color.giftcard_blue
                cardStyle.titleRes =  R.string.gift_card_3_months
                cardStyle.iconRes = R.drawable.kangoo_3months
                cardStyle.backgroundRes = R.drawable.giftcard_blue_bg
            }
            GiftCardType.sixMonths -> {
                cardStyle.colorRes = R.color.giftcard_green
                cardStyle.titleRes =  R.string.gift_card_6_months
                cardStyle.iconRes = R.drawable.kangoo_6months
                cardStyle.backgroundRes = R.drawable.giftcard_green_bg
            }

            GiftCardType.twelveMonths -> {
                cardStyle.colorRes = R.color.giftcard_purple
                cardStyle.titleRes =  R.string.gift_card_12_months
                cardStyle.iconRes = R.drawable.kangoo_12months
                cardStyle.backgroundRes = R.drawable.giftcard_purple_bg
            }
            else -> { }
        }
        // Assigning value must happen on the main thread; observers then receive the new style.
        cardState.value = cardStyle
    }

    /**
     * Holds resource ids only, so observers must resolve them against resources; 0 means no id was
     * set.
     */
    class CardStyle {
        @ColorRes var colorRes: Int = 0
        @StringRes var titleRes: Int = 0
        @DrawableRes var iconRes: Int = 0
        @DrawableRes var backgroundRes: Int = 0
    }

}
