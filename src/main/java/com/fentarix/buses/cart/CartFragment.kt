/*
 * Shows the shopping cart in a bottom sheet and runs checkout from it. CartViewModel publishes a
 * CartState, and CartStateObserver redraws every view from that single value. User actions such as
 * selecting tickets, changing the promo code, signing in or paying call back into the view model,
 * and results come back through its event streams. The bottom sheet, the back button and the
 * outside-touch area all finish the activity unless a purchase is running. A purchase is started
 * only after applyCheckoutState has checked that the cart is not empty, the user is logged in,
 * restrictions are accepted and a payment method exists.
 */
package com.fentarix.buses.cart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionManager
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.HttpException
import java.io.IOException
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.showAlert
import app.util.dp2px
import app.util.hide
import app.util.show
import app.util.findView
import app.util.formatCurrency
import app.util.isZero
import app.util.setCompoundDrawableLeft
import app.util.visibility
import com.fentarix.buses.cart.checkout.CheckoutError
import com.fentarix.buses.cart.promocode.PromoCodeDialog
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.base.SuccessActivity
import com.fentarix.buses.common.base.anchorToBottom
import com.fentarix.buses.common.base.increaseMaxLines
import com.fentarix.buses.common.util.errorMessageFor
import com.fentarix.buses.common.util.recycler.ItemClickListener
import com.fentarix.buses.common.util.recycler.OnItemLongClickListener
import com.fentarix.buses.signin.login.SigninActivity
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo.ZoneOptionsInfoActivity
import com.goeastanglia.bus.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

class CartFragment : BaseViewModelFragment<CartViewModel>() {
    /**
     * Assigned in onActivityCreated before any observer is registered, so CartStateObserver and
     * the layout listener can rely on it being set.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>
    lateinit var adapter: CartAdapter
    override val layoutId = R.layout.fragment_cart
    override val viewModelClass = CartViewModel::class.java

    /**
     * Each view is looked up through the findView delegate and is only usable once the fragment's
     * layout exists.
     */
    private val rootView: ViewGroup by findView(R.id.root)
    private val touchOutsideView: View by findView(R.id.touch_outside)
    private val bottomSheetScrollView: ViewGroup by findView(R.id.bottom_sheet_scroll_view)
    private val cartLayout: ViewGroup by findView(R.id.cart_layout)
    private val recyclerView: RecyclerView by findView(R.id.recycler_view)
    private val ticketsEmpty: View by findView(R.id.tickets_empty)
    private val cartQuantity: TextView by findView(R.id.cart_quantity)
    private val menuButton: View by findView(R.id.menu_btn)
    private val payButton: ViewGroup by findView(R.id.btn_pay)
    private val googlePayButton: ViewGroup by findView(R.id.googlepay_button)
    private val btnPayLabel: TextView by findView(R.id.btn_pay_label)
    private val checkoutProgressBar: ProgressBar by findView(R.id.checkout_progress_bar)
    private val btnPayLabelGoogle: ImageView by findView(R.id.btn_pay_label_google)
    private val checkoutProgressBarGoogle: ProgressBar by findView(R.id.checkout_progress_bar_google)
    private val clearPromoCodeButton: View by findView(R.id.clear_promo_code)
    private val promoCode: TextView by findView(R.id.promo_code)
    private val promoCodeDescription: TextView by findView(R.id.promo_code_description)
    private val agreementsCheckbox: AppCompatCheckBox by findView(R.id.agreements_checkbox)
    private val loginCreateAccountGroup: Group by findView(R.id.login_create_account_group)
    private val loginButton: View by findView(R.id.login)
    private val createAccountButton: View by findView(R.id.create_account)
    private val paymentMethodGroup: Group by findView(R.id.payment_method_group)
    private val paymentMethod: TextView by findView(R.id.payment_method)
    private val paymentMethodExpiry: TextView by findView(R.id.payment_method_expiry)
    private val paymentMethodIcon: ImageView by findView(R.id.payment_method_icon)
    private val selectToolbar: Toolbar by findView(R.id.select_toolbar)
    private val titleGroup: Group by findView(R.id.title_group)
    private val googlePayTotalPriceTitle: TextView by findView(R.id.google_pay_total_price_title)
    private val googlePayTotalPriceLabel: TextView by findView(R.id.google_pay_total_price_label)
    private val loadingView: View by findView(R.id.loading_view)
    private val errorView: View by findView(R.id.error_view)


    /**
     * Asks the view model to load the payment method again, the same call made after a successful
     * sign-in.
     */
    fun refreshPaymentMethod() {
        viewModel.fetchPaymentMethod()
    }

    /**
     * Leaves selection mode by swapping the selection toolbar back to the title and turning
     * selection off in the view model. It is reached from the toolbar's navigation icon, from a
     * successful clear and when a purchase starts.
     */
    private fun showTitleBar() {
        selectToolbar.visibility = View.GONE
        titleGroup.visibility = View.VISIBLE
        viewModel.setSelectionEnabled(false)
    }

    private fun setupBottomSheetListener() {
        // Sizes the sheet's peek height to the cart content, expanding it when the content is taller than the screen
        cartLayout.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            if (view.visibility == View.VISIBLE) {
                // This is only a floor for the peek height, using whatever dp2px returns for 300.
                val estimatedPeekHeight = resources.dp2px(300f).toInt()
                // The peek height is the content height plus one vertical margin above and one
                // below. For example, 500 px of content with a 16 px margin gives 532.
                val targetPeekHeight = view.height + resources.getDimension(R.dimen.vertical_margin).toInt() * 2
                // When the content plus margins is taller than the root view, the sheet opens
                // fully and keeps the floor value as its peek height.
                if (targetPeekHeight > rootView.height) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheetBehavior.peekHeight = estimatedPeekHeight
                } else {
                    // Otherwise the peek height is the larger of the two values. If dp2px returned
                    // 600, the 532 from the example above would be raised to 600.
                    bottomSheetBehavior.peekHeight = targetPeekHeight.coerceAtLeast(estimatedPeekHeight)
                }
            }
        }
    }

    private fun showPriceChangedError() {
        loadingView.visibility = View.GONE
        AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.cart_price_changed_error_title))
                .setMessage(getString(R.string.cart_price_changed_error_message))
                .setPositiveButton(getString(R.string.common_label_ok)) { _, _ -> }
                .show()
    }

    /**
     * Redraws the whole cart from each CartState. It first hides or resets every state-dependent
     * view and then shows only what the current state needs. Any value that is not a CartState
     * fails the cast below.
     */
    inner class CartStateObserver<T> : Observer<T> {
        override fun onChanged(t: T) {
            val state = t as CartState
            // Hiding everything first means a change from Loading to Error, or from Error to
            // LoadedCart, never leaves views from the previous state on screen.
            errorView.visibility = View.GONE
            loadingView.visibility = View.GONE
            cartLayout.visibility = View.GONE
            payButton.visibility = View.GONE
            agreementsCheckbox.visibility = View.GONE
            // For a LoggedOut state, these two lines are the only visible change, because the when
            // below has no branch for it and the cart layout stays hidden.
            loginCreateAccountGroup.visibility = visibility(state is CartState.LoggedOut)
            paymentMethodGroup.visibility = visibility(state !is CartState.LoggedOut)

            // The sheet must not be dismissed while a purchase is in progress
            val isPurchasing = (state as? CartState.LoadedCart)?.isPurchasing ?: false
            // Only a LoadedCart can be purchasing, so every other state leaves the sheet hideable.
            bottomSheetBehavior.isHideable = !isPurchasing

            // Loading and Error show only their own view. LoadedCart fills in the cart, the promo
            // code, the totals and the payment buttons.
            when (state) {
                is CartState.Loading -> loadingView.visibility = View.VISIBLE
                is CartState.Error -> errorView.visibility = View.VISIBLE
                is CartState.LoadedCart -> {
                    cartLayout.visibility = View.VISIBLE
                    payButton.visibility = visibility(state.isLoggedIn)
                    promoCodeDescription.visibility = visibility(state.isLoggedIn)
                    promoCode.visibility = visibility(state.isLoggedIn)
                    paymentMethodGroup.visibility = visibility(state.isLoggedIn)
                    loginCreateAccountGroup.visibility = visibility(!state.isLoggedIn)
                    // With no code entered, the field shows the "add promo code" prompt instead.
                    promoCode.text = state.promoCode ?: getString(R.string.cart_add_promo_code)
                    agreementsCheckbox.visibility = visibility(state.hasRestrictedItems && state.isLoggedIn)

                    // The cases are checked in order. With no code, the description and clear
                    // button are hidden. A code that is not applied asks to be reapplied. An
                    // applied code with no description shows promoError next to the red icon.
                    // Anything else shows the description.
                    when {
                        state.promoCode.isNullOrBlank() -> {
                            promoCode.setCompoundDrawableLeft(R.drawable.ic_offers_black)
                            promoCodeDescription.hide()
                            clearPromoCodeButton.hide()
                        }
                        state.isPromoCodeApplied.not() -> {
                            promoCode.setCompoundDrawableLeft(R.drawable.ic_offers_black)
                            promoCodeDescription.text = getString(R.string.cart_promo_code_reapply_text)
                            clearPromoCodeButton.show()
                        }
                        state.promoDescription.isNullOrBlank() -> {
                            promoCode.setCompoundDrawableLeft(R.drawable.ic_offers_red)
                            promoCodeDescription.text = state.promoError
                            clearPromoCodeButton.show()

                        }
                        else -> {
                            promoCode.setCompoundDrawableLeft(R.drawable.ic_offers_black)
                            promoCodeDescription.text = state.promoDescription
                            clearPromoCodeButton.show()
                        }
                    }

                    // The selected ids are set before the items so that the new rows are drawn
                    // with the current selection.
                    adapter.selectedItemIds = state.selectedItemIds
                    adapter.setItems(state.items)
                    cartQuantity.text = state.items.size.toString()
                    ticketsEmpty.visibility = visibility(state.items.isEmpty())

                    val paymentMethod = state.paymentMethod
                    // This total excludes deposits. It is what the Google Pay label shows and what
                    // startPayment receives, while the pay button label uses state.total.
                    val total = CartTotals.totalWithoutDeposit(state.items)
                    // Google Pay is recognised by comparing the payment method's type() to the
                    // string "GOOGLE_PAY". Only one of the two pay buttons is shown at a time.
                    val googlePay = state.paymentMethod?.type() == "GOOGLE_PAY"

                    googlePayTotalPriceTitle.visibility = visibility(googlePay)
                    googlePayTotalPriceLabel.visibility = visibility(googlePay)
                    googlePayTotalPriceLabel.text = total.formatCurrency

                    if (googlePay) {
                        googlePayButton.show()
                        payButton.hide()
                        // The listener is set again on every state change, so a click always
                        // checks the most recently observed state. The button is made unclickable
                        // at once to block double taps, and it is made clickable again only if
                        // applyCheckoutState rejects the checkout.
                        googlePayButton.setOnClickListener {
                            googlePayButton.isClickable = false
                            applyCheckoutState(state, total) { googlePayButton.isClickable = true }
                        }
                    } else {
                        payButton.show()
                        googlePayButton.hide()
                        payButton.setOnClickListener {
                            payButton.isClickable = false
                            applyCheckoutState(state, total) { payButton.isClickable = true }
                        }
                    }

                    // The qualified name is needed because the local paymentMethod above hides the
                    // paymentMethod view field.
                    this@CartFragment.paymentMethod.text = paymentMethod?.label() ?: requireContext().getString(R.string.cart_no_payment_methods)
                    // Only card methods have an expiry. A card with no expiry, any other method
                    // and no method at all all show an empty string.
                    paymentMethodExpiry.text = when (paymentMethod) {
                        is PaymentMethod.CardPaymentMethod -> paymentMethod.expiry()?.let { getString(R.string.cart_payment_method_expiry, it) } ?: ""
                        is PaymentMethod.GooglePay,
                        is PaymentMethod.Voucher,
                        is PaymentMethod.PayPal,
                        is PaymentMethod.ApplePay,
                        null -> ""
                    }
                    paymentMethodIcon.setImageResource(paymentMethod?.drawableResource() ?: R.drawable.ic_credit_card_black)

                    // While purchasing, the label changes to "completing purchase", the progress
                    // bars appear and every control that could change the cart is made
                    // unclickable. Selection mode is also left.
                    if (state.isPurchasing) {
                        TransitionManager.beginDelayedTransition(payButton)
                        btnPayLabel.text = getString(R.string.cart_label_completing_purchase)
                        btnPayLabelGoogle.hide()
                        checkoutProgressBar.show()
                        checkoutProgressBarGoogle.show()
                        showTitleBar()
                        payButton.isClickable = false
                        googlePayButton.isClickable = false
                        menuButton.isClickable = false
                        this@CartFragment.paymentMethod.isClickable = false
                        promoCode.isClickable = false
                        // This return leaves onChanged, so nothing after the purchasing branch
                        // runs for this state.
                        return
                    } else {
                        TransitionManager.beginDelayedTransition(payButton)
                        // An empty cart shows a price of zero, while a non-empty cart whose total
                        // is zero shows the free label. Leaving the purchasing state restores
                        // clickability on all the controls.
                        btnPayLabel.text = when {
                            state.items.isEmpty() -> getString(R.string.cart_pay, 0.0.formatCurrency)
                            state.total.isZero -> getString(R.string.cart_pay_free)
                            else -> getString(R.string.cart_pay, state.total.formatCurrency)
                        }
                        btnPayLabelGoogle.show()
                        checkoutProgressBar.hide()
                        checkoutProgressBarGoogle.hide()
                        payButton.isClickable = true
                        googlePayButton.isClickable = true
                        menuButton.isClickable = true
                        this@CartFragment.paymentMethod.isClickable = true
                        promoCode.isClickable = true
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Checks whether checkout may start and either calls startPayment or shows a dialog explaining
     * what is missing. reenableButton restores the tapped button on every path that shows a
     * dialog. On the startPayment path the button stays unclickable until a later state makes it
     * clickable again.
     */
    private fun applyCheckoutState(state: CartState.LoadedCart, total: Double, reenableButton: () -> Unit) {
        // The checks run in a fixed order: an empty cart, then being logged out, then the
        // restrictions check. An empty cart is therefore reported even when the user is also
        // logged out.
        when {
            state.items.isEmpty() -> {
                // If the fragment has no context, this branch returns without showing a dialog or
                // restoring the button.
                val context = this.context ?: return
                reenableButton.invoke()
                AlertDialog.Builder(context)
                        .setTitle(R.string.common_label_error)
                        .setMessage(R.string.cart_items_empty_description)
                        .setPositiveButton(R.string.common_label_ok) { _, _ -> }
                        .show()
            }
            !state.isLoggedIn -> {
                val context = this.context ?: return
                reenableButton.invoke()
                AlertDialog.Builder(context)
                        .setTitle(R.string.common_label_error)
                        .setMessage(R.string.cart_logged_out_description)
                        .setPositiveButton(R.string.common_label_ok) { _, _ -> }
                        .show()
            }
            // Checkout may go ahead when there are no restricted items, or when there are and they
            // have been accepted. Otherwise the final branch asks the user to accept them.
            state.areRestrictionsAccepted || !state.hasRestrictedItems -> {
                val paymentMethod = state.paymentMethod
                if (paymentMethod != null) {
                    viewModel.startPayment(requireActivity() as AppCompatActivity, total, paymentMethod)
                } else if (context != null) {
                    reenableButton.invoke()
                    AlertDialog.Builder(requireContext())
                            .setTitle(R.string.common_label_error)
                            .setMessage(R.string.cart_payment_method_required_description)
                            .setPositiveButton(R.string.common_label_ok) { _, _ -> }
                            .show()
                }
            }
            else -> {
                val context = this.context ?: return
                reenableButton.invoke()
                AlertDialog.Builder(context)
                        .setTitle(R.string.cart_accept_requirements_title)
                        .setMessage(R.string.cart_accept_requirements_message)
                        .setPositiveButton(R.string.common_label_ok) { _, _ -> }
                        .show()
            }
        }
    }

    /**
     * Enters selection mode by showing the selection toolbar. Passing true also calls
     * observeCartTickets, which the "select all" menu items use.
     */
    private fun setEditMode(isEditing: Boolean) {
        viewModel.setSelectionEnabled(true)
        if (isEditing) {
            viewModel.observeCartTickets()
        }
        selectToolbar.visibility = View.VISIBLE
        titleGroup.visibility = View.INVISIBLE
        // The navigation icon leaves selection mode through showTitleBar.
        selectToolbar.setNavigationOnClickListener { showTitleBar() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The callback is tied to this fragment's lifecycle. During a purchase it consumes the
        // back press and does nothing, so the user cannot leave mid-payment.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The check reads the view model's current state rather than the last drawn state.
                // A state that is not a LoadedCart counts as not purchasing.
                if ((viewModel.cartState.value as? CartState.LoadedCart)?.isPurchasing != true) {
                    // Not consumed: back goes on to the activity as usual.
                    isEnabled = false
                    // The callback is disabled for the duration of this call so that the
                    // activity's own back handling runs instead of calling back into this
                    // callback. It is then re-enabled for the next press.
                    activity?.onBackPressed()
                    isEnabled = true
                }
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // With no item animator, calling setItems on every state change redraws the rows without
        // change animations.
        recyclerView.itemAnimator = null
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetScrollView)
        setupBottomSheetListener()
        // Hiding the sheet, which is only possible while it is hideable (see CartStateObserver),
        // closes the whole activity.
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    activity?.finish()
                }
            }
        })

        adapter = CartAdapter(requireContext())
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : ItemClickListener<RecyclerView.ViewHolder> {
            override fun onItemClick(holder: RecyclerView.ViewHolder) {
                holder as CartViewHolder
                viewModel.onTicketClicked(holder.item().ticket)
            }
        })
        // A long press enters single-selection mode and toggles the pressed ticket. Returning true
        // consumes the gesture so the normal click does not also fire.
        adapter.setOnItemLongClickListener(object : OnItemLongClickListener<RecyclerView.ViewHolder> {
            override fun onItemLongClick(holder: RecyclerView.ViewHolder): Boolean {
                holder as CartViewHolder
                setEditMode(false)
                viewModel.toggleTicket(holder.item().ticket)
                return true
            }
        })

        // These actions act on the tickets already selected, either deleting them or selecting
        // every ticket in the cart.
        selectToolbar.inflateMenu(R.menu.menu_cart_edit)
        selectToolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                return when {
                    item.itemId == R.id.delete -> {
                        viewModel.removeSelectedTickets()
                        true
                    }
                    item.itemId == R.id.select_all -> {
                        viewModel.observeCartTickets()
                        true
                    }
                    else -> false
                }
            }
        })

        // The overflow menu offers plain selection mode or selection mode with every ticket
        // selected.
        menuButton.setOnClickListener {
            PopupMenu(requireContext(), menuButton).apply {
                setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        return when (item.itemId) {
                            R.id.select -> {
                                setEditMode(false)
                                true
                            }
                            R.id.select_all -> {
                                setEditMode(true)
                                true
                            }
                            else -> false
                        }
                    }
                })
                inflate(R.menu.menu_cart)
                show()
            }
        }
        // Tapping outside the sheet closes the activity only while isCheckoutReady returns false.
        touchOutsideView.setOnClickListener {
            if (viewModel.isCheckoutReady().not()) {
                activity?.finish()
            }
        }
        // Login and account creation share one request code, so a successful return from either
        // refreshes the payment method in onActivityResult.
        loginButton.setOnClickListener {
            startActivityForResult(SigninActivity.loginIntent(requireContext()), REQUEST_CODE_SIGNIN)
            AnalyticsTracker.logEvent(AnalyticsEvent.BASKET_LOGIN)
        }
        createAccountButton.setOnClickListener {
            startActivityForResult(SigninActivity.createAccountIntent(requireContext()), REQUEST_CODE_SIGNIN)
            AnalyticsTracker.logEvent(AnalyticsEvent.BASKET_CREATE_ACCOUNT)
        }
        // The promo code row is shown or hidden here according to the remote feature flag, but
        // CartStateObserver sets its visibility again from isLoggedIn on each loaded state.
        promoCode.visibility = if (viewModel.isRemoteFeatureEnabled()) View.VISIBLE else View.GONE
        promoCode.setOnClickListener {
            fragmentManager?.let {
                PromoCodeDialog().show(it, "PromoCodeDialogFragment")
                AnalyticsTracker.logEvent(AnalyticsEvent.BASKET_PROMO_CODE)
            }
        }
        clearPromoCodeButton.setOnClickListener {
            viewModel.clearPromoCode()
            AnalyticsTracker.logEvent(AnalyticsEvent.BASKET_PROMO_CODE_CLEAR)
        }
        agreementsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setLoading(isChecked)
            AnalyticsTracker.logAcceptRestrictions(isChecked)
        }
        paymentMethod.setOnClickListener {
            CartNavigator.navigateToPaymentMethod(this)
        }

        // The observers are registered with the fragment as lifecycle owner, after the adapter and
        // the bottom sheet behaviour exist, because the first state delivered uses both.
        viewModel.cartState.observe(this, CartStateObserver())
        // A successful purchase opens the success screen, reports RESULT_OK to the caller and
        // closes the cart. Failures are sorted by error type: a missing payment method gets a
        // dialog, Google Pay being unavailable and HTTP errors get a snackbar, and any other
        // failure gets a generic alert.
        viewModel.purchaseResults.observe(this) { result ->
            when (result) {
                is PurchaseResult.PurchaseSuccess -> {
                    startActivity(SuccessActivity.createIntent(requireContext(), getString(R.string.cart_ticket_purchased)))
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
                is PurchaseResult.PurchaseFailure -> {
                    if (result.throwable is CheckoutError.NoPaymentMethod) {
                        AlertDialog.Builder(requireContext())
                                .setTitle(R.string.common_label_error)
                                .setMessage(R.string.cart_payment_method_required_description)
                                .setPositiveButton(R.string.common_label_ok) { _, _ -> }
                                .show()
                    } else if (result.throwable is CheckoutError.GooglePayUnavailable) {
                        showPurchaseError(getString(R.string.cart_google_pay_not_available_message))
                    } else if (result.throwable is HttpException) {
                        // The HTTP error is turned into readable text, falling back to the generic
                        // purchase error string. That text is then matched as a substring below.
                        val message = errorMessageFor(
                                throwable = result.throwable,
                                context = requireContext(),
                                defaultErrorRes = R.string.error_text_purchase)
                        // An outdated price is recovered by reloading the cart instead of showing an error
                        if (message.contains("Ticket price is outdated")) {
                            viewModel.reloadCart()
                        } else {
                            showPurchaseError(message)
                        }
                    } else {
                        showAlert(
                                context = requireContext(),
                                title = getString(R.string.error_text_purchase),
                                message = getString(R.string.checkout_error)
                        )
                    }
                }
            }
        }
        viewModel.ticketAddedEvents.observe(this) {
            startActivity(ZoneOptionsInfoActivity.createIntent(
                    requireContext(),
                    it.zoneId,
                    false,
                    ticketId = it.ticketId))
        }
        viewModel.clearSuccessEvents.observe(this) {
            showTitleBar()
        }
        viewModel.clearErrorEvents.observe(this) {
            val snackbar = SnackbarFactory
                    .makeSnackbar(cartLayout, R.string.cart_remove_tickets_error, Snackbar.LENGTH_LONG)
            snackbar.anchorToBottom()
            snackbar.show()
        }
        viewModel.promoCodeErrorEvents.observe(this) {
            // Network and HTTP errors are mapped to readable text. Other errors use their own
            // message, which may be null, and then showPurchaseError falls back to its default
            // string.
            showPurchaseError(if (it is HttpException || it is IOException) errorMessageFor(it, requireContext(), R.string.error_text_generic) else it.message)
        }
        viewModel.loadingEvents.observe(this) {
            showPriceChangedError()
        }
    }

    /**
     * Shows a long snackbar attached to the cart layout, using a default purchase-error text when
     * the message is null. increaseMaxLines lets longer server messages fit.
     */
    private fun showPurchaseError(message: String?) {
        val snackbar =  SnackbarFactory
                .makeSnackbar(cartLayout, message ?: getString(R.string.cart_label_purchase_error), Snackbar.LENGTH_LONG)
        snackbar.anchorToBottom()
        snackbar.increaseMaxLines()
        snackbar.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from sign-in or account creation triggers a refresh. A
        // cancelled sign-in leaves the cart as it is.
        if (requestCode == REQUEST_CODE_SIGNIN && resultCode == Activity.RESULT_OK) {
            viewModel.fetchPaymentMethod()
        }
    }

    companion object {
        /**
         * The request code is used for both the login and the create-account intents.
         */
        private const val REQUEST_CODE_SIGNIN = 1
    }
}
