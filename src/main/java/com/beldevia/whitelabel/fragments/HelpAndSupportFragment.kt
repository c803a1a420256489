/*
 * Builds a support screen that shows only the contact channels the user's default fleet has set up
 * and opens the matching app or flow for each. onCreate reads the profile through UserManager and
 * starts the Zendesk chat SDK when the fleet has a primary chat key. onCreateView then sets the
 * visibility of each channel row from the same fleet data and wires the click handlers. Each
 * handler reads the profile again when it is tapped. The phone flow stores the chosen number in
 * chosenPhone before dialing, and the messaging handlers fall back to Play Store links when the
 * target app cannot be opened.
 */
package com.beldevia.whitelabel.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.adapters.PhoneSpinnerAdapter
import com.beldevia.whitelabel.core.UserManager
import com.beldevia.whitelabel.databinding.FragmentHelpSupportBinding
import com.beldevia.whitelabel.dialogs.PickerDialog
import com.beldevia.whitelabel.helpers.BundleBuilder
import com.beldevia.whitelabel.util.StringUtils

import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.chat.ChatProvidersConfiguration
import zendesk.chat.VisitorInfo
import zendesk.messaging.MessagingActivity

class HelpAndSupportFragment : AppFragment() {

    /**
     * Number to dial, shared between the picker callback and callToPhoneNumber; it stays null
     * until a number is picked or is the only one.
     */
    var chosenPhone: String? = null
    private val GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id="
    private val GOOGLE_PLAY_DEEPLINK = "market://details?id="
    lateinit var binding: FragmentHelpSupportBinding

    /**
     * Assigned in onCreate, so it is set before onCreateView and every click handler read it.
     */
    protected lateinit var userManager: UserManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app.logContentView("help_and_support")
        setName(R.string.drawer_menu_help_and_support)
        userManager = app.userManager
        // Zendesk chat is started only for the primary chat key; the secondary key is handled in
        // onChatLayoutClick through Freshchat.
        if (userManager.getProfile()?.defaultFleet?.has?.supportChatKey != null){
            Chat.INSTANCE.init(app,userManager.getProfile()!!.defaultFleet!!.has!!.supportChatKey,"YOUR_ZENDESK_CHAT_APP_ID")
        }
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHelpSupportBinding.inflate(inflater)
        setupToolBar()
        // Without a default fleet there are no channels to offer, so the placeholder view is shown
        // instead of the scroll view.
        if (userManager.getProfile()?.defaultFleet != null){
            binding.scrollView.setVisibility(View.VISIBLE)
            binding.nothingToShow.setVisibility(View.GONE)
            // If the fleet's has object is null, every row keeps the visibility it was inflated
            // with.
            val has = userManager.getProfile()!!.defaultFleet!!.has
            if (has != null) {
                // The chat row appears if either key has content; onChatLayoutClick then chooses
                // the provider, preferring the primary key.
                if (StringUtils.hasContent(has.supportChatKey) || StringUtils.hasContent(has.supportChatKey2)) binding.chatLayout.setVisibility(View.VISIBLE)
                else binding.chatLayout.setVisibility(View.GONE)
                if (StringUtils.hasContent(has.supportPhone) ||StringUtils.hasContent(has.supportPhone2)){
                    binding.phoneCallLayout.setVisibility(View.VISIBLE)
                    // The primary phone takes priority in the label: with supportPhone empty and
                    // supportPhone2 "555", the row shows "555".
                    if (StringUtils.hasContent(has.supportPhone)) binding.phoneNumber.setText(has.supportPhone!!)
                    else binding.phoneNumber.setText(has.supportPhone2!!)
                }
                else binding.phoneCallLayout.setVisibility(View.GONE)
                if (StringUtils.hasContent(has.supportEmail)){
                    binding.emailLayout.setVisibility(View.VISIBLE)
                    binding.emailText.setText(has.supportEmail)
                }
                else binding.emailLayout.setVisibility(View.GONE)
                if (StringUtils.hasContent(has.telegram)){
                    binding.telegramLayout.setVisibility(View.VISIBLE)
                    binding.telegramText.setText(has.telegram)
                }
                else binding.telegramLayout.setVisibility(View.GONE)
                if (StringUtils.hasContent(has.whatsapp)){
                    binding.whatsappLayout.setVisibility(View.VISIBLE)
                    binding.whatsappText.setText(has.whatsapp)
                }
                else binding.whatsappLayout.setVisibility(View.GONE)
                if (StringUtils.hasContent(has.viber)){
                    binding.viberLayout.setVisibility(View.VISIBLE)
                    binding.viberText.setText(has.viber)
                }
                else binding.viberLayout.setVisibility(View.GONE)
                if (StringUtils.hasContent(has.messenger)){
                    binding.messangerLayout.setVisibility(View.VISIBLE)
                    binding.messangerText.setText(has.messenger)
                }
                else binding.messangerLayout.setVisibility(View.GONE)
                if (StringUtils.hasContent(has.supportFaqURL)) binding.faqLayout.setVisibility(View.VISIBLE)
                else binding.faqLayout.setVisibility(View.GONE)
            }
        }
        else{
            binding.scrollView.setVisibility(View.GONE)
            binding.nothingToShow.setVisibility(View.VISIBLE)
        }

        // Listeners are attached whether or not the rows are visible, which is safe only because
        // they run after binding has been inflated just above.
        setClickListeners()
        return binding.root
    }

    private fun setClickListeners() {
        binding.closeBtn.setOnClickListener { close() }
        binding.phoneCallLayout.setOnClickListener {  onPhoneNumberLayoutClick() }
        binding.chatLayout.setOnClickListener {  onChatLayoutClick() }
        binding.emailLayout.setOnClickListener {  onEmailLayoutClick() }
        binding.viberLayout.setOnClickListener {  launchViber() }
        binding.whatsappLayout.setOnClickListener {  launchWhatsapp() }
        binding.telegramLayout.setOnClickListener {  launchTelegram() }
        binding.messangerLayout.setOnClickListener {  launchMessenger() }
        binding.faqLayout.setOnClickListener {  onFAQLayoutClick() }
    }

    private fun setupToolBar() {
        // Hides the activity's action bar, and this fragment's closeBtn takes its place; the !!
        // throws if the activity has no support action bar.
        appActivity.supportActionBar!!.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun close() {
        navigateBack()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 969 is handled, and the call goes ahead only if the first permission
        // in the result was granted.
        if (requestCode == 969 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callToPhoneNumber()
        }
    }

    /**
     * Collects up to two numbers in the order primary then secondary; with exactly one it dials at
     * once, otherwise the user picks from a dialog.
     */
    fun onPhoneNumberLayoutClick(){
        val phones = mutableListOf<String>()
        if (StringUtils.hasContent(userManager.getProfile()!!.defaultFleet!!.has?.supportPhone)) phones.add(userManager.getProfile()!!.defaultFleet!!.has!!.supportPhone!!)
        if (StringUtils.hasContent(userManager.getProfile()!!.defaultFleet!!.has?.supportPhone2)) phones.add(userManager.getProfile()!!.defaultFleet!!.has!!.supportPhone2!!)
        if (phones.size == 1) {
            chosenPhone = phones[0]
            callToPhoneNumber()
        } else {
            val phoneNumberAdapter = PhoneSpinnerAdapter((activity as Context?)!!, phones)
            PickerDialog.build<PickerDialog>(context)
                .setTitle(R.string.phone_number)
                .setSingleChoice()
                .setAdapter(phoneNumberAdapter)
                .setListener { dialog: DialogInterface?, position: Int -> chosenPhone = phones[position]
                    callToPhoneNumber() }
                .create()
                .show(childFragmentManager)
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed here.
     */
    private fun callToPhoneNumber() {
        if (chosenPhone != null) {
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:$chosenPhone")
            requireActivity().startActivity(callIntent)
        } else {
            // Reached when chosenPhone is still null, for example if the picker was dismissed
            // without a choice.
            Toast.makeText(context, "first choose phone number", Toast.LENGTH_SHORT).show()
        }
    }

    fun onChatLayoutClick(){
        // Zendesk is used when the primary key has content, and Freshchat only when it does not
        // and the secondary key does; if neither has content, tapping does nothing.
        if (StringUtils.hasContent(userManager.getProfile()!!.defaultFleet!!.has?.supportChatKey)){
            // Turns off the agent availability check and the pre-chat form, so the visitor goes
            // straight into the conversation.
            val chatConfiguration: ChatConfiguration = ChatConfiguration.builder()
                .withAgentAvailabilityEnabled(false)
                .withPreChatFormEnabled(false)
                .build()
            // Sends the profile's name, email and phone to the agent, so the visitor is not asked
            // for them.
            val visitorInfo = VisitorInfo.builder()
                .withName("${userManager.getProfile()!!.firstName} ${userManager.getProfile()!!.lastName}")
                .withEmail(userManager.getProfile()!!.email)
                .withPhoneNumber(userManager.getProfile()!!.phoneNumber)
                .build()
            val chatProvidersConfiguration: ChatProvidersConfiguration = ChatProvidersConfiguration.builder()
                .withVisitorInfo(visitorInfo)
                .withDepartment("Vehicle code: ${if (userManager.getProfile()!!.lastRide ==  null) "empty" else userManager.getProfile()!!.lastRide!!.vehicle?.vehicleCode}")
                .build()
            // Must run before MessagingActivity is shown, so the visitor info and department apply
            // to the session it opens.
            Chat.INSTANCE.setChatProvidersConfiguration(chatProvidersConfiguration)
            MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .show(requireContext(), chatConfiguration)
        }else if (StringUtils.hasContent(userManager.getProfile()!!.defaultFleet!!.has?.supportChatKey2)){
            // Freshchat is initialised on every tap here, using the fleet's secondary key, and not
            // once in onCreate as Zendesk is.
            val config = FreshchatConfig("YOUR_FRESHCHAT_APP_ID", userManager.getProfile()!!.defaultFleet!!.has!!.supportChatKey2)
            config.domain = "msdk.freshchat.com"
            config.isCameraCaptureEnabled = true
            config.isGallerySelectionEnabled = true
            config.isResponseExpectationEnabled = true
            Freshchat.getInstance(requireContext()).init(config)
            val user = Freshchat.getInstance(requireContext()).user
            user.firstName = userManager.getProfile()!!.firstName
            user.lastName = userManager.getProfile()!!.lastName
            user.email = userManager.getProfile()!!.email
            // Passes the whole profile phone number with an empty country code.
            user.setPhone("", userManager.getProfile()!!.phoneNumber)
            // On MethodNotAllowedException the handler returns, so a rejected user update ends the
            // handler before conversations open.
            try {
                Freshchat.getInstance(requireContext()).user = user
            } catch (e: MethodNotAllowedException) {
                e.printStackTrace()
                return
            }
            Freshchat.showConversations(requireContext())
        }
    }

    /**
     * The message/rfc822 type limits the chooser to apps that handle email; the recipient and
     * subject are filled in, and the body is left empty.
     */
    fun onEmailLayoutClick(){
        val to = userManager.getProfile()!!.defaultFleet!!.has?.supportEmail
        val email = Intent(Intent.ACTION_SEND)
        email.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        email.putExtra(Intent.EXTRA_SUBJECT, "Support")
        email.type = "message/rfc822"
        startActivity(Intent.createChooser(email, "Choose an Email client :"))
    }

    // Falls back to the Play Store app, then to the Play Store web page, when the messenger app is missing
    fun launchViber() {
        // Opens Viber's add-contact link for the fleet's number.
        val viberNumber = userManager.getProfile()!!.defaultFleet!!.has?.viber
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("viber://add?number=$viberNumber"))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_DEEPLINK + "com.viber.voip"))
                startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(GOOGLE_PLAY_URL + "com.viber.voip")
                )
                startActivity(intent)
            }
        }
    }

    fun launchWhatsapp() {
        val whatsupNumber = userManager.getProfile()!!.defaultFleet!!.has?.whatsapp
        val callSupportMsg = """
               Hi there, I need help!
               My number is: ${userManager.getProfile()!!.phoneNumber}
               """.trimIndent()

        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://wa.me/+$whatsupNumber?text=$callSupportMsg")
                )
            )
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("$GOOGLE_PLAY_DEEPLINK" + "com.whatsapp")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("$GOOGLE_PLAY_URL" + "com.whatsapp")
                    )
                )
            }
        }
    }

    fun launchTelegram() {
        // The Telegram field is put into the resolve link's domain parameter, so it is treated as
        // a username.
        val telegramNumberUsername = userManager.getProfile()!!.defaultFleet!!.has?.telegram
        val callSupportMsg = """
               Hi there, I need help!
               My number is: ${userManager.getProfile()!!.phoneNumber}
               """.trimIndent()
        try {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=$telegramNumberUsername&text=$callSupportMsg"))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                // Same two-step store fallback as the other messengers, aimed at Telegram's
                // package.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(GOOGLE_PLAY_DEEPLINK + "org.telegram.messenger")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(GOOGLE_PLAY_URL + "org.telegram.messenger")
                    )
                )
            }
        }
    }

    fun launchMessenger() {
        // The stored value goes into the path of the fb-messenger user link.
        val facebookMessangerUsername = userManager.getProfile()!!.defaultFleet!!.has?.messenger
        try {
            var uri = Uri.parse("fb-messenger://user/$facebookMessangerUsername")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            try {
                var uri = Uri.parse(GOOGLE_PLAY_DEEPLINK + "com.facebook.orca")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (ex: ActivityNotFoundException) {
                // String.format gets no format arguments here, so the result is the concatenated
                // URL.
                val playStoreUri =
                    String.format(GOOGLE_PLAY_URL + "com.facebook.orca")
                val uri = Uri.parse(playStoreUri)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }

    fun onFAQLayoutClick(){
        // Opens the FAQ in CommonWebViewFragment, passing the URL under the key "url"; the row is
        // shown only when supportFaqURL has content.
        val args = BundleBuilder()
        navigate(
            CommonWebViewFragment::class.java, args.putString("url",userManager.getProfile()!!.defaultFleet!!.has?.supportFaqURL).toBundle()
        )
    }

    override fun onBackPressed(): Boolean {
        // Navigates home before delegating, so back from this screen returns to home rather than
        // the previous screen, and the parent's result is returned.
        navigateHome()
        return super.onBackPressed()
    }

}
