/*
 * Builds a screen that lists bank-transfer details for one country code, labelled in the app's
 * current language, followed by a payment-reference row. initViews reads the reference number, the
 * country code and the caller name from the launching Intent, then styles the header to match the
 * caller. It then fills the shared bankDetails map through fillBankDetails and inflates one text
 * row per map entry into tableLayout. The header's back action, the system back key and the
 * header's right action all close the screen. The right action also opens the payee screen first
 * and forwards the order id and tag extras to it.
 */
package com.talvero.store.activity.me.payment;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.activity.me.NewWesternUnionPayeeActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.model.BToBNotOtherDetailBean;
import app.util.AppUtils;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;

import java.util.HashMap;

import app.annotation.ContentView;
import app.annotation.BindView;

/**
 * Screen whose layout comes from the ContentView annotation. Its only changing state is the two
 * Intent-derived strings and the bankDetails map, which fillBankDetails writes and initViews
 * reads.
 */
@ContentView(R.layout.banktobankdetail_actviy)
public class BankToBankDetailActviy extends BaseActivity2 {
    /**
     * Read from the "referenceNumber" extra. It is passed only as the format argument of the
     * bank_tips string in the last row, so it is null when the extra is absent.
     */
    private String referenceNumber;
    /**
     * Country code from the "cardType" extra that picks which set of details fillBankDetails
     * loads. It must be non-null by the time fillBankDetails runs, because a Java switch on a null
     * String throws NullPointerException.
     */
    private String cardType;
    /**
     * Header bar whose title, icons and click listeners are all set in initViews and
     * initHeadListeners. The view binding must have filled it before initViews runs.
     */
    @BindView
    private HeadView headView;
    /**
     * Vertical container that receives one inflated row per detail plus the reference row. Rows
     * are only appended to it here.
     */
    @BindView
    private LinearLayout tableLayout;
    // label -> value rows shown in the table
    HashMap<String, String> bankDetails = new HashMap<>();

    /**
     * Runs the whole setup in a fixed order: header, Intent extras, header styling, map filling,
     * then row inflation. The map is read only after fillBankDetails returns, so moving the loop
     * above that call would show only the reference row.
     */
    @Override
    protected void initViews() {
        headView.setTitle(R.string.ORDER_PAYMENT_4_B_2_B);
        // Registering the listeners before the extras are read is harmless, because both listeners
        // query getIntent() when clicked, not when registered.
        initHeadListeners();
        // Both extras come back null if the launching Intent did not set them.
        referenceNumber = getIntent().getStringExtra("referenceNumber");
        cardType = getIntent().getStringExtra("cardType");
        // Name of the launching screen. It decides only which header icons are shown.
        String whereFrom = getIntent().getStringExtra("activity");
        // Checking for null first keeps equals from being called on null. A missing "activity"
        // extra takes the else branch, just like an unrecognised caller name.
        if (whereFrom != null
                && (whereFrom.equals("ContinueCheckoutActivity") || whereFrom.equals("OrderActivity"))) {
            // When opened from one of the two checkout-style callers, the left icon gets 0 instead
            // of a drawable id, and the right icon is the chevron that leads on to the action
            // listener.
            headView.setLeftIcon(0);
            headView.setRightIcon(R.drawable.chevron_right_black);
        } else {
            // For any other caller, including a missing extra, the left icon is the close drawable
            // and setRightActionClick is called with false.
            headView.setLeftIcon(R.drawable.close);
            headView.setRightActionClick(false);
        }
        // Must complete before the loop below, which only iterates what this call put into
        // bankDetails. An unknown country code or language leaves the map empty.
        fillBankDetails(cardType);
        // Vertical padding of 5dp, converted to pixels once by AppUtils.dp2px and then reused for
        // every row, including the reference row.
        int with = AppUtils.dp2px(this, 5.0F);
        // Iterates a HashMap, so rows appear in hash order of the label strings, not in the order
        // fillBankDetails inserted them. For example, cardType "GB" stores 9 entries, giving 9
        // detail rows plus the reference row, 10 rows in total.
        for (String key : bankDetails.keySet()) {
            // Inflates a fresh row for each entry. With a null parent, the row root's layout_
            // attributes from XML are not applied, so addView gives it the container's default
            // layout params.
            View v = LayoutInflater.from(this).inflate(R.layout.back_to_bank_map_layout, null);
            TextView tv = (TextView) (v.findViewById(R.id.value));
            // Only top and bottom padding are set. Left and right are forced to 0, which overrides
            // any horizontal padding the row layout declares on the value view.
            tv.setPadding(0, with, 0, with);
            // Label and value are concatenated into one TextView. The separator is the colon
            // character that ends each label key, so any spaces inside a key also appear on
            // screen.
            tv.setText(key + bankDetails.get(key));
            // Appended in iteration order, after any rows already in the container.
            tableLayout.addView(v);
        }
        // The reference row is added whether or not the map has entries, so an unsupported country
        // or language still shows this one row.
        View v = LayoutInflater.from(this).inflate(R.layout.back_to_bank_map_layout, null);
        TextView tv = (TextView) (v.findViewById(R.id.value));
        tv.setPadding(0, with, 0, with);
        // The Payment_reference label is followed by the bank_tips string, formatted with
        // referenceNumber as its argument.
        tv.setText(getString(R.string.Payment_reference) + getString(R.string.bank_tips, referenceNumber));
        tableLayout.addView(v);
    }


    /**
     * Attaches the two header callbacks. Both read the current Intent when clicked, so they see
     * the same extras initViews used.
     */
    protected void initHeadListeners() {
        headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                // finish() comes first, and the transition override right after it sets the exit
                // animation for that finish.
                finish();
                // Uses the same two animations as onBackPressed, so the header back button and the
                // system back key close the screen the same way.
                BankToBankDetailActviy.this.overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
            }
        });
        // The right-action callback opens the payee screen and closes this one.
        headView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionClick() {
                // Opens the payee screen on top of this one.
                Intent intent = new Intent(BankToBankDetailActviy.this, NewWesternUnionPayeeActivity.class);
                // Tells the payee screen which screen launched it, using this class's exact name
                // string.
                intent.putExtra("activity", "BankToBankDetailActviy");
                // -1 is the marker for "no order id". The extra is forwarded only when it was set
                // to some other value, so an order id that is really -1 would be dropped.
                int orderId = getIntent().getIntExtra("orderId", -1);
                if (orderId != -1) {
                    intent.putExtra("orderId", orderId);
                }
                // Unlike orderId, tag is always forwarded, as -1 when the launching Intent had
                // none.
                int tag = getIntent().getIntExtra("tag", -1);
                intent.putExtra("tag", tag);
                startActivity(intent);
                // Finishing after startActivity removes this screen from the back stack, so
                // backing out of the payee screen does not return here.
                finish();
            }
        });

    }

    // Fills bankDetails with the transfer details for the given country, labelled in the user's language.
    private void fillBankDetails(String cardType) {
        // Logs the current language code before branching. getLang() is called again in each
        // condition below rather than stored once.
        MLog.logInfoWithTag("langdsdfsd", "=========" + MyApplication.getInstance().getLanguage().getLang());
        new BToBNotOtherDetailBean();
        // Language matching ignores case, so "EN-UK" also selects the English block in the final
        // else. Any code other than en-uk falls through a chain of seven other codes. A code that
        // matches none of them has no branch, so the map stays empty.
        if (!MyApplication.getInstance().getLanguage().getLang().equalsIgnoreCase("en-uk")) {
            // Russian labels. In this language block, every country except FR and ES has its own
            // case, even where the values repeat.
            if (MyApplication.getInstance().getLanguage().getLang().equalsIgnoreCase("ru-ru")) {
                // String switch on the country code. A code with no case adds nothing, and a null
                // code throws NullPointerException before any case is tested.
                switch (cardType) {
                    case "AT":
                        bankDetails.put("Валюта：", "Euro (EUR)");
                        bankDetails.put("Название банка：", "ABN Amro");
                        bankDetails.put("Отделение：", "Amsterdam");
                        bankDetails.put("Адрес банка/отделения：", "Gustav Mahlerlaan 10 1082 PP Amsterdam");
                        bankDetails.put("Имя аккаунта：", "Worldpay AP limited ");
                        bankDetails.put("Номер аккаунта：", "242367372");
                        bankDetails.put("IBAN (Международный номер банковского счёта)：", "NL92ABNA0242367372 ");
                        bankDetails.put("SWIFT：", "ABNANL2A");
                        break;
                    case "BE":
                        bankDetails.put("Валюта：", "Euro (EUR)");
                        bankDetails.put("Название банка：", "ABN Amro");
                        bankDetails.put("Отделение：", "Amsterdam");
                        bankDetails.put("Адрес банка/отделения：", "Gustav Mahlerlaan 10 1082 PP Amsterdam");
                        bankDetails.put("Имя аккаунта：", "Worldpay AP limited");
                        bankDetails.put("Номер аккаунта：", "242367372");
                        bankDetails.put("IBAN (Международный номер банковского счёта)：", "NL92ABNA0242367372");
                        bankDetails.put("SWIFT：", "ABNANL2A");
                        break;
                    case "NL":
                        bankDetails.put("Валюта：", "Euro (EUR)");
                        bankDetails.put("Название банка：", "Deutsche Bank Nederland NV");
                        bankDetails.put("Отделение：", "Amsterdam");
                        bankDetails.put("Адрес банка/отделения：", "De Entrée 99- 197, 1101 HE Amsterdam");
                        bankDetails.put("Имя аккаунта：", "Worldpay AP Ltd");
                        bankDetails.put("Номер аккаунта：", "0496210394");
                        bankDetails.put("IBAN (Международный номер банковского счёта)：", "NL32DEUT0496210394");
                        bankDetails.put("SWIFT：", "DEUTNL2NXXX");
                        break;
                    case "FI":
                        bankDetails.put("Валюта：", "Euro (EUR)");
                        bankDetails.put("Название банка：", "Skandinaviska Enskilda Banken");
                        bankDetails.put("Отделение：", "Helsinki");
                        bankDetails.put("Адрес банка/отделения：", "PO Box 630 FIN-00100");
                        bankDetails.put("Имя аккаунта：", "Worldpay AP Ltd");
                        bankDetails.put("Номер аккаунта：", "330100-01318989");
                        bankDetails.put("IBAN (Международный номер банковского счёта)：", "FI85 3301 0001 3189 89");
                        bankDetails.put("SWIFT：", "ESSEFIHXXXX");
                        break;
                    case "IT":
                        bankDetails.put("Валюта：", "Euro (EUR)");
                        bankDetails.put("Название банка：", "ABN Amro");
                        bankDetails.put("Отделение：", "Amsterdam");
                        bankDetails.put("Адрес банка/отделения：", "Gustav Mahlerlaan 10 1082 PP Amsterdam");
                        bankDetails.put("Имя аккаунта：", "Worldpay AP limited");
                        bankDetails.put("Номер аккаунта：", "242367372");
                        bankDetails.put("IBAN (Международный номер банковского счёта)：", "NL92ABNA0242367372");
                        bankDetails.put("SWIFT：", "ABNANL2A");
                        break;
                    // The CH entries have a branch-code row and no bank-address row, so CH still
                    // totals 8 entries. This layout is the same in every language block.
                    case "CH":
                        bankDetails.put("Валюта：", "Swiss Franc (CHF)");
                        bankDetails.put("Название банка：", "Deutsche Bank AG Frankfurt a.M. Zurich Branch");
                        bankDetails.put("Отделение：", "Zurich");
                        bankDetails.put("Имя аккаунта：", "Worldpay AP Ltd");
                        bankDetails.put("Код отделения：", "87801");
                        bankDetails.put("Номер аккаунта：", "03000864000");
                        bankDetails.put("IBAN (Международный номер банковского счёта)：", "CH4487801003000864000");
                        bankDetails.put("SWIFT：", "DEUTCHZZ");
                        break;
                    // GB is the only country with both an address row and a branch-code row,
                    // giving 9 entries instead of 8.
                    case "GB":
                        bankDetails.put("Валюта：", "British Pounds (GBP)");
                        bankDetails.put("Название банка：", "Barclays Bank PLC");
                        bankDetails.put("Отделение：", "London");
                        bankDetails.put("Адрес банка/отделения：", "1 Churchill Place, London E14 5HP");
                        bankDetails.put("Имя аккаунта：", "Worldpay AP Ltd");
                        bankDetails.put("Код отделения：", "20-36-47");
                        bankDetails.put("Номер аккаунта：", "50216844");
                        bankDetails.put(" IBAN (Международный номер банковского счёта)：", "GB48BARC20364750216844");
                        bankDetails.put("SWIFT：", "BARCGB22XXX");
                        break;
                    // FR and ES fall through to one shared block, so both codes yield identical
                    // entries.
                    case "FR":
                    case "ES":
                        bankDetails.put("Валюта：", "Euro (EUR)");
                        bankDetails.put("Название банка：", "ABN Amro");
                        bankDetails.put("Отделение：", "Amsterdam");
                        bankDetails.put("Адрес банка/отделения：", "Gustav Mahlerlaan 10 1082 PP Amsterdam");
                        bankDetails.put("Имя аккаунта：", "Worldpay AP limited");
                        bankDetails.put("Номер аккаунта：", "242367372");
                        bankDetails.put(" IBAN (Международный номер банковского счёта)：", "NL92ABNA0242367372");
                        bankDetails.put("SWIFT：", "ABNANL2A");
                        break;
                    case "DE":
                        bankDetails.put("Валюта：", "Euro (EUR)");
                        bankDetails.put("Название банка：", "Deutsche Handelsbank (formerly known as Sofort Bank)");
                        bankDetails.put("Отделение：", "Grunwald");
                        bankDetails.put("Адрес банка/отделения：", "Hirtenweg 14, 82031 Grünwald, Germany");
                        bankDetails.put("Имя аккаунта：", "Worldpay AP limited");
                        bankDetails.put("Номер аккаунта：", "9000011");
                        bankDetails.put(" IBAN (Международный номер банковского счёта)：", "DE38700111100009000011");
                        bankDetails.put("SWIFT：", "DEKTDE7G");
                        break;
                }
            } else if (MyApplication.getInstance().getLanguage().getLang().equalsIgnoreCase("fr-fr")) {
                switch (cardType) {
                    // For example, cardType "IT" under "fr-FR" matches here through
                    // equalsIgnoreCase on the language, falls through to the block below, and
                    // stores 8 entries. With the reference row, that makes 9 rows on screen.
                    case "AT":
                    case "BE":
                    case "IT":
                    case "ES":
                    case "FR":
                        bankDetails.put("Monnaie：", "Euro (EUR)");
                        bankDetails.put("Nom de Banque：", "ABN Amro");
                        bankDetails.put("Branche：", "Amsterdam");
                        bankDetails.put("Adresse de Banque/Branche：", "Gustav Mahlerlaan 10 1082 PP Amsterdam");
                        bankDetails.put("Nom de Compte：", "Worldpay AP limited");
                        bankDetails.put("Numéro de Compte：", "242367372");
                        bankDetails.put("IBAN：", "NL92ABNA0242367372");
                        bankDetails.put("SWIFT：", "ABNANL2A");
                        break;
                    case "NL":
                        bankDetails.put("Monnaie：", "Euro (EUR)");
                        bankDetails.put("Nom de Banque：", "Deutsche Bank Nederland NV");
                        bankDetails.put("Branche：", "Amsterdam");
                        bankDetails.put("Adresse de Banque/Branche：", "De Entrée 99- 197, 1101 HE Amsterdam");
                        bankDetails.put("Nom de Compte：", "Worldpay AP Ltd");
                        bankDetails.put("Numéro de Compte：", "0496210394");
                        bankDetails.put("IBAN：", "NL32DEUT0496210394");
                        bankDetails.put("SWIFT：", "DEUTNL2NXXX");
                        break;
                    case "FI":
                        bankDetails.put("Monnaie：", "Euro (EUR)");
                        bankDetails.put("Nom de Banque：", "Skandinaviska Enskilda Banken");
                        bankDetails.put("Branche：", "Helsinki");
                        bankDetails.put("Adresse de Banque/Branche：", "PO Box 630 FIN-00100");
                        bankDetails.put("Nom de Compte：", "Worldpay AP Ltd");
                        bankDetails.put("Numéro de Compte：", "330100-01318989");
                        bankDetails.put("IBAN：", "FI85 3301 0001 3189 89");
                        bankDetails.put("SWIFT：", "ESSEFIHXXXX");
                        break;
                    // Same CH pattern as the other languages: a branch-code label takes the place
                    // of the address row.
                    case "CH":
                        bankDetails.put("Monnaie：", "Swiss Franc (CHF)");
                        bankDetails.put("Nom de Banque：", "Deutsche Bank AG Frankfurt a.M. Zurich Branche");
                        bankDetails.put("Branche：", "Zurich");
                        bankDetails.put("Nom de Compte：", "Worldpay AP Ltd");
                        bankDetails.put("Code de Branche：", "87801");
                        bankDetails.put("Numéro de Compte：", "03000864000");
                        bankDetails.put("IBAN：", "CH4487801003000864000");
                        bankDetails.put("SWIFT：", "DEUTCHZZ");
                        break;
                    case "GB":
                        bankDetails.put("Monnaie：", "British Pounds (GBP)");
                        bankDetails.put("Nom de Banque：", "Barclays Bank PLC");
                        bankDetails.put("Branche：", "London");
                        bankDetails.put("Adresse de Banque/Branche：", "1 Churchill Place, London E14 5HP");
                        bankDetails.put("Nom de Compte：", "Worldpay AP Ltd");
                        bankDetails.put("Code de Branche：", "20-36-47");
                        bankDetails.put("Numéro de Compte：", "50216844");
                        bankDetails.put("IBAN：", "GB48BARC20364750216844");
                        bankDetails.put("SWIFT：", "BARCGB22XXX");
                        break;
                    case "DE":
                        bankDetails.put("Monnaie：", "Euro (EUR)");
                        bankDetails.put("Nom de Banque：", "Deutsche Handelsbank (formerly known as Sofort Bank)");
                        bankDetails.put("Branche：", "Grunwald");
                        bankDetails.put("Adresse de Banque/Branche：", "Hirtenweg 14, 82031 Grünwald, Germany");
                        bankDetails.put("Nom de Compte：", "Worldpay AP limited");
                        bankDetails.put("Numéro de Compte：", "9000011");
                        bankDetails.put("IBAN：", "DE38700111100009000011");
                        bankDetails.put("SWIFT：", "DEKTDE7G");
                        break;
                }
            } else if (MyApplication.getInstance().getLanguage().getLang().equalsIgnoreCase("pt-pt")) {
                // An unknown code adds nothing here, as in the other language switches.
                switch (cardType) {
                    case "AT":
                    case "BE":
                    case "IT":
                    case "ES":
                    case "FR":
                        bankDetails.put("Moeda：", "Euro (EUR)");
                        bankDetails.put("Nome de Banco：", "ABN Amro");
                        bankDetails.put("Sucursal：", "Amsterdam");
                        bankDetails.put("Endereço de Banco/Sucursal：", "Gustav Mahlerlaan 10 1082 PP Amsterdam");
                        bankDetails.put("Nome de Conta：", "Worldpay AP limited");
                        bankDetails.put("Número de Conta：", "242367372");
                        bankDetails.put("IBAN：", "NL92ABNA0242367372");
                        bankDetails.put("SWIFT：", "ABNANL2A");
                        break;
                    case "NL":
                        bankDetails.put("Moeda：", "Euro (EUR)");
                        bankDetails.put("Nome de Banco：", "Deutsche Bank Nederland NV");
                        bankDetails.put("Sucursal：", "Amsterdam");
                        bankDetails.put("Endereço de Banco/Sucursal：", "De Entrée 99- 197, 1101 HE Amsterdam");
                        bankDetails.put("Nome de Conta：", "Worldpay AP Ltd");
                        bankDetails.put("Número de Conta：", "0496210394");
                        bankDetails.put("IBAN：", "NL32DEUT0496210394");
                        bankDetails.put("SWIFT：", "DEUTNL2NXXX");
                        break;
                    case "FI":
                        bankDetails.put("Moeda：", "Euro (EUR)");
                        bankDetails.put("Nome de Banco：", "Skandinaviska Enskilda Banken");
                        bankDetails.put("Sucursal：", "Helsinki");
                        bankDetails.put("Endereço de Banco/Sucursal：", "PO Box 630 FIN-00100");
                        bankDetails.put("Nome de Conta：", "Worldpay AP Ltd");
                        bankDetails.put("Número de Conta：", "330100-01318989");
                        bankDetails.put("IBAN：", "FI85 3301 0001 3189 89");
                        bankDetails.put("SWIFT：", "ESSEFIHXXXX");
                        break;
                    // As in the other blocks, CH has a branch code and no address row.
                    case "CH":
                        bankDetails.put("Moeda：", "Swiss Franc (CHF)");
                        bankDetails.put("Nome de Banco：", "Deutsche Bank AG Frankfurt a.M. Zurich Branch");
                        bankDetails.put("Sucursal：", "Zurich");
                        bankDetails.put("Nome de Conta：", "Worldpay AP Ltd");
                        bankDetails.put("Código de Sucursal：", "87801");
                        bankDetails.put("Número de Conta：", "03000864000");
                        bankDetails.put("IBAN：", "CH4487801003000864000");
                        bankDetails.put("SWIFT：", "DEUTCHZZ");
                        break;
                    case "GB":
                        bankDetails.put("Moeda：", "British Pounds (GBP)");
                        bankDetails.put("Nome de Banco：", "Barclays Bank PLC");
                        bankDetails.put("Sucursal：", "London");
                        bankDetails.put("Endereço de Banco/Sucursal：", "1 Churchill Place, London E14 5HP");
                        bankDetails.put("Nome de Conta：", "Worldpay AP Ltd");
                        bankDetails.put("Código de Sucursal：", "20-36-47");
                        bankDetails.put("Número de Conta：", "50216844");
                        bankDetails.put("IBAN：", "GB48BARC20364750216844");
                        bankDetails.put("SWIFT：", "BARCGB22XXX");
                        break;
                    case "DE":
                        bankDetails.put("Moeda：", "Euro (EUR)");
                        bankDetails.put("Nome de Banco：", "Deutsche Handelsbank (formerly known as Sofort Bank)");
                        bankDetails.put("Sucursal：", "Grunwald");
                        bankDetails.put("Endereço de Banco/Sucursal：", "Hirtenweg 14, 82031 Grünwald, Germany");
                        bankDetails.put("Nome de Conta：", "Worldpay AP limited");
                        bankDetails.put("Número de Conta：", "9000011");
                        bankDetails.put("IBAN：", "DE38700111100009000011");
                        bankDetails.put("SWIFT：", "DEKTDE7G");
                        break;
                }
            } else if (MyApplication.getInstance().getLanguage().getLang().equalsIgnoreCase("de-ge")) {
                switch (cardType) {
                    case "AT":
                        bankDetails.put("Währung：", "Euro (EUR)");
                        bankDetails.put("Bank Name：", "ABN Amro");
                        bankDetails.put("Filiale：", "Amsterdam");
                        bankDetails.put("Bank / Filiale  Adresse：", "Gustav Mahlerlaan 10 1082 PP Amsterdam");
                        bankDetails.put("Kontoinhaber(in)：", "Worldpay AP limited");
                        bankDetails.put("Kontonummer：", "242367372");
                        bankDetails.put("IBAN：", "NL92ABNA0242367372");
                        bankDetails.put("SWIFT：", "ABNANL2A");
                        break;
                    case "BE":
                        bankDetails.put("Währung：", "Euro (EUR)");
                        // Label keys are the literal strings, spacing included. A key that differs
                        // only in spaces is a separate HashMap key and shows its spaces on screen.
                        bankDetails.put(" Bank Name：", "ABN Amro");
                        bankDetails.put("Filiale：", "Amsterdam");
                        bankDetails.put(" Bank / Filiale   Adresse：", "Gustav Mahlerlaan 10 1082 PP Amsterdam");
                        bankDetails.put("Kontoinhaber(in)：", "Worldpay AP limited");
                        bankDetails.put("Kontonummer：", "242367372");
                        bankDetails.put("IBAN：", "NL92ABNA0242367372");
                        bankDetails.put("SWIFT：", "ABNANL2A");
                        break;
                    // IT, ES and FR fall through to one block.
                    case "IT":
                    case "ES":
                    case "FR":
                        bankDetails.put("Währung：", "Euro (EUR)");
                        bankDetails.put("Bank Name：", "ABN Amro");
                        bankDetails.put("Filiale：", "Amsterdam");
                        bankDetails.put("Bank / Filiale   Adresse：", "Gustav Mahlerlaan 10 1082 PP Amsterdam");
                        bankDetails.put("Kontoinhaber(in)：", "Worldpay AP limited");
                        bankDetails.put("Kontonummer：", "242367372");
                        bankDetails.put("IBAN：", "NL92ABNA0242367372");
                        bankDetails.put("SWIFT：", "ABNANL2A");
                        break;
                    case "NL":
                        bankDetails.put("Währung：", "Euro (EUR)");
                        bankDetails.put("Bank Name：", "Deutsche Bank Nederland NV");
                        bankDetails.put("Filiale：", "Amsterdam");
                        bankDetails.put("Bank / Filiale   Adresse：", "De Entrée 99- 197, 1101 HE Amsterdam");
                        bankDetails.put("Kontoinhaber(in)：", "Worldpay AP Ltd");
                        bankDetails.put("Kontonummer：", "0496210394");
                        bankDetails.put("IBAN：", "NL32DEUT0496210394");
                        bankDetails.put("SWIFT：", "DEUTNL2NXXX");
                        break;
                    case "FI":
                        bankDetails.put("Währung：", "Euro (EUR)");
                        bankDetails.put("Bank Name：", "Skandinaviska Enskilda Banken");
                        bankDetails.put("Filiale：", "Helsinki");
                        bankDetails.put("Bank / Filiale   Adresse：", "PO Box 630 FIN-00100");
                        bankDetails.put("Kontoinhaber(in)：", "Worldpay AP Ltd");
                        bankDetails.put("Kontonummer：", "330100-01318989");
                        bankDetails.put("IBAN：", "FI85 3301 0001 3189 89");
                        bankDetails.put("SWIFT：", "ESSEFIHXXXX");
                        break;
                    // The German branch-code label sits where the address row would be for other
                    // countries.
                    case "CH":
                        bankDetails.put("Währung：", "Swiss Franc (CHF)");
                        bankDetails.put("Bank Name：", "Deutsche Bank AG Frankfurt a.M. Zurich Branch");
                        bankDetails.put("Filiale：", "Zurich");
                        bankDetails.put("Kontoinhaber(in)：", "Worldpay AP Ltd");
                        bankDetails.put("Filiale Code：", "87801");
                        bankDetails.put("Kontonummer：", "03000864000");
                        bankDetails.put("IBAN：", "CH4487801003000864000");
                        bankDetails.put("SWIFT：", "DEUTCHZZ");
                        break;
                    case "GB":
                        bankDetails.put("Währung：", "British Pounds (GBP)");
                        bankDetails.put("Bank Name：", "Barclays Bank PLC");
                        bankDetails.put("Filiale：", "London");
                        bankDetails.put("Bank / Filiale   Adresse：", "1 Churchill Place, London E14 5HP");
                        bankDetails.put("Kontoinhaber(in)：", "Worldpay AP Ltd");
                        bankDetails.put("Filiale Code：", "20-36-47");
                        bankDetails.put("Kontonummer：", "50216844");
                        bankDetails.put("IBAN：", "GB48BARC20364750216844");
                        bankDetails.put("SWIFT：", "BARCGB22XXX");
                        break;
                    case "DE":
                        bankDetails.put("Währung：", "Euro (EUR)");
                        bankDetails.put("Bank Name：", "Deutsche Handelsbank (formerly known as Sofort Bank)");
                        bankDetails.put("Filiale：", "Grunwald");
                        bankDetails.put("Bank / Filiale   Adresse：", "Hirtenweg 14, 82031 Grünwald, Germany");
                        bankDetails.put("Kontoinhaber(in)：", "Worldpay AP limited");
                        bankDetails.put("Kontonummer：", "9000011");
                        bankDetails.put("IBAN：", "DE38700111100009000011");
                        bankDetails.put("SWIFT：", "DEKTDE7G");
                        break;
                }
            } else if (MyApplication.getInstance().getLanguage().getLang().equalsIgnoreCase("it-it")) {
                switch (cardType) {
                    case "AT":
                    case "BE":
                    case "IT":
                    case "ES":
                    case "FR":
                        bankDetails.put("Valuta：", "Euro (EUR)");
                        bankDetails.put("Nome della Banca：", "ABN Amro");
                        bankDetails.put("Filiale：", "Amsterdam");
                        bankDetails.put("Indirizzo della Banca/ Filiale：", "Gustav Mahlerlaan 10 1082 PP Amsterdam");
                        bankDetails.put("Nome del Conto：", "Worldpay AP limited");
                        bankDetails.put("Numero del Conto：", "242367372");
                        bankDetails.put("IBAN：", "NL92ABNA0242367372");
                        bankDetails.put("SWIFT：", "ABNANL2A");
                        break;
                    case "NL":
                        bankDetails.put("Valuta：", "Euro (EUR)");
                        bankDetails.put("Nome della Banca：", "Deutsche Bank Nederland NV");
                        bankDetails.put("Filiale：", "Amsterdam");
                        bankDetails.put("Indirizzo della Banca/ Filiale：", "De Entrée 99- 197, 1101 HE Amsterdam");
                        bankDetails.put("Nome del Conto：", "Worldpay AP Ltd");
                        bankDetails.put("Numero del Conto：", "0496210394");
                        bankDetails.put("IBAN：", "NL32DEUT0496210394");
                        bankDetails.put("SWIFT：", "DEUTNL2NXXX");
                        break;
                    case "FI":
                        bankDetails.put("Valuta：", "Euro (EUR)");
                        bankDetails.put("Nome della Banca：", "Skandinaviska Enskilda Banken");
                        bankDetails.put("Filiale：", "Helsinki");
                        bankDetails.put("Indirizzo della Banca/ Filiale：", "PO Box 630 FIN-00100");
                        bankDetails.put("Nome del Conto：", "Worldpay AP Ltd");
                        bankDetails.put("Numero del Conto：", "330100-01318989");
                        bankDetails.put("IBAN：", "FI85 3301 0001 3189 89");
                        bankDetails.put("SWIFT：", "ESSEFIHXXXX");
                        break;
                    // CH again carries a branch-code row in place of an address row.
                    case "CH":
                        bankDetails.put("Valuta：", "Swiss Franc (CHF)");
                        bankDetails.put("Nome della Banca：", "Deutsche Bank AG Frankfurt a.M. Zurich Branch");
                        bankDetails.put("Filiale：", "Zurich");
                        bankDetails.put("Nome del Conto：", "Worldpay AP Ltd");
                        bankDetails.put("Codice della Filiale：", "87801");
                        bankDetails.put("Numero del Conto：", "03000864000");
                        bankDetails.put("IBAN：", "CH4487801003000864000");
                        bankDetails.put("SWIFT：", "DEUTCHZZ");
                        break;
                    case "GB":
                        bankDetails.put("Valuta：", "British Pounds (GBP)");
                        bankDetails.put("Nome della Banca：", "Barclays Bank PLC");
                        bankDetails.put("Filiale：", "London");
                        bankDetails.put("Indirizzo della Banca/ Filiale：", "1 Churchill Place, London E14 5HP");
                        bankDetails.put("Nome del Conto：", "Worldpay AP Ltd");
                        bankDetails.put("Codice della Filiale：", "20-36-47");
                        bankDetails.put("Numero del Conto：", "50216844");
                        bankDetails.put("IBAN：", "GB48BARC20364750216844");
                        bankDetails.put("SWIFT：", "BARCGB22XXX");
                        break;
                    case "DE":
                        bankDetails.put("Valuta：", "Euro (EUR)");
                        bankDetails.put("Nome della Banca：", "Deutsche Handelsbank (formerly known as Sofort Bank)");
                        bankDetails.put("Filiale：", "Grunwald");
                        bankDetails.put("Indirizzo della Banca/ Filiale：", "Hirtenweg 14, 82031 Grünwald, Germany");
                        bankDetails.put("Nome del Conto：", "Worldpay AP limited");
                        bankDetails.put("Numero del Conto：", "9000011");
                        bankDetails.put("IBAN：", "DE38700111100009000011");
                        bankDetails.put("SWIFT：", "DEKTDE7G");
                        break;
                }
            } else if (MyApplication.getInstance().getLanguage().getLang().equalsIgnoreCase("es-sp")) {
                switch (cardType) {
                    case "AT":
                    case "BE":
                    case "IT":
                    case "ES":
                    case "FR":
                        bankDetails.put("Moneda：", "Euro (EUR)");
                        bankDetails.put("Nombre del Banco：", "ABN Amro");
                        bankDetails.put("Sucursal：", "Amsterdam");
                        bankDetails.put("Dirección del Banco/Sucursal：", "Gustav Mahlerlaan 10 1082 PP Amsterdam");
                        bankDetails.put("Nombre de la Cuenta：", "Worldpay AP limited");
                        bankDetails.put("Número de la Cuenta：", "242367372");
                        bankDetails.put("IBAN：", "NL92ABNA0242367372");
                        bankDetails.put("SWIFT：", "ABNANL2A");
                        break;
                    case "NL":
                        bankDetails.put("Moneda：", "Euro (EUR)");
                        bankDetails.put("Nombre del Banco：", "Deutsche Bank Nederland NV");
                        bankDetails.put("Sucursal：", "Amsterdam");
                        bankDetails.put("Dirección del Banco/Sucursal：", "De Entrée 99- 197, 1101 HE Amsterdam");
                        bankDetails.put("Nombre de la Cuenta：", "Worldpay AP Ltd");
                        bankDetails.put("Número de la Cuenta：", "0496210394");
                        bankDetails.put("IBAN：", "NL32DEUT0496210394");
                        bankDetails.put("SWIFT：", "DEUTNL2NXXX");
                        break;
                    case "FI":
                        bankDetails.put("Moneda：", "Euro (EUR)");
                        bankDetails.put("Nombre del Banco：", "Skandinaviska Enskilda Banken");
                        bankDetails.put("Sucursal：", "Helsinki");
                        bankDetails.put("Dirección del Banco/Sucursal：", "PO Box 630 FIN-00100");
                        bankDetails.put("Nombre de la Cuenta：", "Worldpay AP Ltd");
                        bankDetails.put("Número de la Cuenta：", "330100-01318989");
                        bankDetails.put("IBAN：", "FI85 3301 0001 3189 89");
                        bankDetails.put("SWIFT：", "ESSEFIHXXXX");
                        break;
                    // CH follows the same branch-code pattern here.
                    case "CH":
                        bankDetails.put("Moneda：", "Swiss Franc (CHF)");
                        bankDetails.put("Nombre del Banco：", "Deutsche Bank AG Frankfurt a.M. Zurich Branch");
                        bankDetails.put("Sucursal：", "Zurich");
                        bankDetails.put("Nombre de la Cuenta：", "Worldpay AP Ltd");
                        bankDetails.put("Código de sucursal：", "87801");
                        bankDetails.put("Número de la Cuenta：", "03000864000");
                        bankDetails.put("IBAN：", "CH4487801003000864000");
                        bankDetails.put("SWIFT：", "DEUTCHZZ");
                        break;
                    case "GB":
                        bankDetails.put("Moneda：", "British Pounds (GBP)");
                        bankDetails.put("Nombre del Banco：", "Barclays Bank PLC");
                        bankDetails.put("Sucursal：", "London");
                        bankDetails.put("Dirección del Banco/Sucursal：", "1 Churchill Place, London E14 5HP");
                        bankDetails.put("Nombre de la Cuenta：", "Worldpay AP Ltd");
                        bankDetails.put("Código de sucursal：", "20-36-47");
                        bankDetails.put("Número de la Cuenta：", "50216844");
                        bankDetails.put("IBAN：", "GB48BARC20364750216844");
                        bankDetails.put("SWIFT：", "BARCGB22XXX");
                        break;
                    case "DE":
                        bankDetails.put("Moneda：", "Euro (EUR)");
                        bankDetails.put("Nombre del Banco：", "Deutsche Handelsbank (formerly known as Sofort Bank)");
                        bankDetails.put("Sucursal：", "Grunwald");
                        bankDetails.put("Dirección del Banco/Sucursal：", "Hirtenweg 14, 82031 Grünwald, Germany");
                        bankDetails.put("Nombre de la Cuenta：", "Worldpay AP limited");
                        bankDetails.put("Número de la Cuenta：", "9000011");
                        bankDetails.put("IBAN：", "DE38700111100009000011");
                        bankDetails.put("SWIFT：", "DEKTDE7G");
                        break;
                }
            } else if (MyApplication.getInstance().getLanguage().getLang().equalsIgnoreCase("ja-jp")) {
                switch (cardType) {
                    case "AT":
                    case "BE":
                    case "IT":
                    case "ES":
                    case "FR":
                        bankDetails.put("貨幣：", "Euro (EUR)");
                        bankDetails.put("銀行名：", "ABN Amro");
                        bankDetails.put("支店：", "Amsterdam");
                        bankDetails.put("銀行/支店の住所：", "Gustav Mahlerlaan 10 1082 PP Amsterdam");
                        bankDetails.put("口座名義：", "Worldpay AP limited");
                        bankDetails.put("口座番号：", "242367372");
                        bankDetails.put("IBAN：", "NL92ABNA0242367372");
                        bankDetails.put("SWIFT：", "ABNANL2A");
                        break;
                    case "NL":
                        bankDetails.put("貨幣：", "Euro (EUR)");
                        bankDetails.put("銀行名：", "Deutsche Bank Nederland NV");
                        bankDetails.put("支店：", "Amsterdam");
                        bankDetails.put("銀行/支店の住所：", "De Entrée 99- 197, 1101 HE Amsterdam");
                        bankDetails.put("口座名義：", "Worldpay AP Ltd");
                        bankDetails.put("口座番号：", "0496210394");
                        bankDetails.put("IBAN：", "NL32DEUT0496210394");
                        // This SWIFT label string has a trailing space. That space becomes part of
                        // the key, and so part of the displayed row text.
                        bankDetails.put("SWIFT： ", "DEUTNL2NXXX");
                        break;
                    case "FI":
                        bankDetails.put("貨幣：", "Euro (EUR)");
                        bankDetails.put("銀行名：", "Skandinaviska Enskilda Banken");
                        bankDetails.put("支店：", "Helsinki");
                        bankDetails.put("銀行/支店の住所：", "PO Box 630 FIN-00100");
                        bankDetails.put("口座名義：", "Worldpay AP Ltd");
                        bankDetails.put("口座番号：", "330100-01318989");
                        bankDetails.put("IBAN：", "FI85 3301 0001 3189 89");
                        bankDetails.put("SWIFT：", "ESSEFIHXXXX");
                        break;
                    case "CH":
                        bankDetails.put("貨幣：", "Swiss Franc (CHF)");
                        bankDetails.put("銀行名：", "Deutsche Bank AG Frankfurt a.M. Zurich Branch");
                        bankDetails.put("支店：", "Zurich");
                        bankDetails.put("口座名義：", "Worldpay AP Ltd");
                        bankDetails.put("支店コード：", "87801");
                        bankDetails.put("口座番号：", "03000864000");
                        bankDetails.put("IBAN：", "CH4487801003000864000");
                        bankDetails.put("SWIFT：", "DEUTCHZZ");
                        break;
                    case "GB":
                        bankDetails.put("貨幣：", "British Pounds (GBP)");
                        bankDetails.put("銀行名：", "Barclays Bank PLC");
                        bankDetails.put("支店：", "London");
                        bankDetails.put("銀行/支店の住所：", "1 Churchill Place, London E14 5HP");
                        bankDetails.put("口座名義：", "Worldpay AP Ltd");
                        bankDetails.put("支店コード：", "20-36-47");
                        bankDetails.put("口座番号：", "50216844");
                        bankDetails.put("IBAN：", "GB48BARC20364750216844");
                        bankDetails.put("SWIFT：", "BARCGB22XXX");
                        break;
                    case "DE":
                        bankDetails.put("貨幣：", "Euro (EUR)");
                        bankDetails.put("銀行名：", "Deutsche Handelsbank (formerly known as Sofort Bank)");
                        bankDetails.put("支店：", "Grunwald");
                        bankDetails.put("銀行/支店の住所：", "Hirtenweg 14, 82031 Grünwald, Germany");
                        bankDetails.put("口座名義：", "Worldpay AP limited");
                        bankDetails.put("口座番号：", "9000011");
                        bankDetails.put("IBAN：", "DE38700111100009000011");
                        bankDetails.put("SWIFT：", "DEKTDE7G");
                        break;
                }
            }
        } else {
            // English block, taken only when the language equals en-uk ignoring case. It uses the
            // same country grouping as the French block.
            switch (cardType) {
                // The five codes fall through to one shared set of 8 entries.
                case "AT":
                case "BE":
                case "IT":
                case "FR":
                case "ES":
                    bankDetails.put("Currency：", "Euro (EUR)");
                    bankDetails.put("Bank Name：", "ABN Amro");
                    bankDetails.put("Branch：", "Amsterdam");
                    bankDetails.put("Bank/Branch Address：", "Gustav Mahlerlaan 10 1082 PP Amsterdam");
                    bankDetails.put("Account Name：", "Worldpay AP limited");
                    bankDetails.put("Account Number：", "242367372");
                    bankDetails.put("IBAN：", "NL92ABNA0242367372");
                    bankDetails.put("SWIFT：", "ABNANL2A");
                    break;
                // NL has its own entries, distinct from the shared euro block above.
                case "NL":
                    bankDetails.put("Currency：", "Euro (EUR)");
                    bankDetails.put("Bank Name：", "Deutsche Bank Nederland NV");
                    bankDetails.put("Branch：", "Amsterdam");
                    bankDetails.put("Bank/Branch Address：", "De Entrée 99- 197, 1101 HE Amsterdam");
                    bankDetails.put("Account Name：", "Worldpay AP Ltd");
                    bankDetails.put("Account Number：", "0496210394");
                    bankDetails.put("IBAN：", "NL32DEUT0496210394");
                    bankDetails.put("SWIFT： ", "DEUTNL2NXXX");
                    break;
                case "FI":
                    bankDetails.put("Currency：", "Euro (EUR)");
                    bankDetails.put("Bank Name：", "Skandinaviska Enskilda Banken");
                    bankDetails.put("Branch：", "Helsinki");
                    bankDetails.put("Bank/Branch Address：", "PO Box 630 FIN-00100");
                    bankDetails.put("Account Name：", "Worldpay AP Ltd");
                    bankDetails.put("Account Number：", "330100-01318989");
                    bankDetails.put("IBAN：", "FI85 3301 0001 3189 89");
                    bankDetails.put("SWIFT：", "ESSEFIHXXXX");
                    break;
                // CH has a branch code and no address row, as in every other language.
                case "CH":
                    bankDetails.put("Currency：", "Swiss Franc (CHF)");
                    bankDetails.put("Bank Name：", "Deutsche Bank AG Frankfurt a.M. Zurich Branch");
                    bankDetails.put("Branch：", "Zurich");
                    bankDetails.put("Account Name：", "Worldpay AP Ltd");
                    bankDetails.put("Branch Code：", "87801");
                    bankDetails.put("Account Number：", "03000864000");
                    bankDetails.put("IBAN：", "CH4487801003000864000");
                    bankDetails.put("SWIFT：", "DEUTCHZZ");
                    break;
                // GB yields the 9-entry set with both an address and a branch code.
                case "GB":
                    bankDetails.put("Currency：", "British Pounds (GBP)");
                    bankDetails.put("Bank Name：", "Barclays Bank PLC");
                    bankDetails.put("Branch：", "London");
                    bankDetails.put("Bank/Branch Address：", "1 Churchill Place, London E14 5HP");
                    bankDetails.put("Account Name：", "Worldpay AP Ltd");
                    bankDetails.put("Branch Code：", "20-36-47");
                    bankDetails.put("Account Number：", "50216844");
                    bankDetails.put("IBAN：", "GB48BARC20364750216844");
                    bankDetails.put("SWIFT：", "BARCGB22XXX");
                    break;
                // DE has its own entries, giving 8 rows before the reference row.
                case "DE":
                    bankDetails.put("Currency：", "Euro (EUR)");
                    bankDetails.put("Bank Name：", "Deutsche Handelsbank (formerly known as Sofort Bank)");
                    bankDetails.put("Branch：", "Grunwald");
                    bankDetails.put("Bank/Branch Address：", "Hirtenweg 14, 82031 Grünwald, Germany");
                    bankDetails.put("Account Name：", "Worldpay AP limited");
                    bankDetails.put("Account Number：", "9000011");
                    bankDetails.put("IBAN：", "DE38700111100009000011");
                    bankDetails.put("SWIFT：", "DEKTDE7G");
                    break;
            }
        }
    }

    /**
     * The system back key closes the screen with the same exit animation as the header back
     * button.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity first. The override right after it then sets
        // the exit animation for that finish.
        super.onBackPressed();
        overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
    }
}
