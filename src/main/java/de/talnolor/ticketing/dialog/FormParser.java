package de.talnolor.ticketing.dialog;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import de.talnolor.app.AppAccessor;
import de.talnolor.main.UrlHandler;
import de.talnolor.main.XmlParser;
import de.talnolor.style.R;
import de.talnolor.ticketing.dialog2.DialogScreen;
import de.talnolor.ticketing.dialogitems.CheckItem;
import de.talnolor.ticketing.dialogitems.ChoiceItem;
import de.talnolor.ticketing.dialogitems.DateItem;
import de.talnolor.ticketing.dialogitems.DefaultMenuItem;
import de.talnolor.ticketing.dialogitems.DialogItem;
import de.talnolor.ticketing.dialogitems.ExtendedMenuItem;
import de.talnolor.ticketing.dialogitems.BaseMenuItem;
import de.talnolor.ticketing.dialogitems.PickerItem;
import de.talnolor.ticketing.dialogitems.RadioItem;
import de.talnolor.ticketing.dialogitems.TextInputItem;
import de.talnolor.ticketing.dialogitems.TimeItem;
import de.talnolor.ticketing.dialogitems.WebViewItem;
import de.talnolor.ticketing.dialogitems.ActionMenuItem;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * 这段代码的作用是解析表单，根据不同的标签来构建DialogItem对象，并将其添加到DialogScreen中。
 * 在load()方法中，它首先加载屏幕字节，然后使用XmlParser解析这些字节，解析结果交给FormParser对象处理。
 *
 * 在handleUrl()方法中，它根据标签的不同来构建DialogItem对象，并将其添加到DialogScreen中。
 *
 * flushMenu()方法用于构建所有菜单项，即构建DialogItem对象并将其添加到列表中。
 */
public class FormParser implements UrlHandler
{
	private DialogScreen navigator = null;
	private ScriptContext variableStore = null;
	private List<DialogItem> elements;
	private DialogItem formButton; // Auswertung erst wenn das Kommando <\form> kommt
	private String nextButtonPosition = "bottom";
	private String screenId;
	private Vector menuEntries; // Zwischenspeicher der Menüeinträge
	private String longestLabel = "";
	private AppAccessor appContext;


	public FormParser( AppAccessor appContext, DialogScreen navigator, ScriptContext varstore, String screenId )
	{ // constructor
		this.appContext = appContext;
		this.navigator = navigator;
		this.variableStore = varstore;
		this.screenId = screenId;
	}



	/**
	 * Loads the screen's XML and parses it. This object receives every tag through handleUrl,
	 * which builds the items and passes them to the navigator.
	 */
	public void load()
	{ // load
		// Lade XML-Bytes
		DialogLoader loader = new DialogLoader(appContext);
		byte[] xmlBytes = loader.getScreenBytes( screenId );

		// Parse form description and create DialogItems
		XmlParser formReader = new XmlParser( this );
		// Parsing failures propagate to the caller unchanged. A screen id mismatch or a missing
		// required attribute aborts the load.
		try { formReader.parseBytes( xmlBytes ); }
		catch ( RuntimeException re ) { throw re; }
	} // load


	/**
	 * 根据传入的参数，选择不同的分支来创建不同类型的用户界面元素
	 * */
	@Override
	public boolean handleUrl( String urlTag, Hashtable params, boolean closed, String urlValue )
	{ // handleUrl
		// Bildschirmtag
		if ( urlTag.equals( "screen" ) )
		{ // form begin
			translateAttributes( params );
			// check id
			String value = (String)params.get( "id" );
			// The screen tag's id must be present and equal to the requested screenId, otherwise
			// loading fails.
			if ( value == null || !screenId.equals(value) ) throw new RuntimeException();

			// read title (not used)
			params.get( "title" );

			// insert back option
			value = (String)params.get( "backoption" );
			if ( value != null ) navigator.setBackOption(value);
		} // form begin
		else if ( urlTag.equals( "/screen" ) )
		{ // form end
		} // form end




		// Formulartag: Kann nicht geschachtelt werden. Weitere Form-Anweisungen bis zum
		//              Schlüsselwort <\form> (und nach öffnendem Form) betreffen das aktuelle Formular.
		//              Nach dem Schlüsselwort <\form> wird das Formular wieder geschlossen.
		else if ( urlTag.equals( "form" ) )
		{ // form begin
			// Each form starts a new item list. Items produced by the following tags are added to
			// it until /form shows the list.
			elements = new LinkedList<>();

			navigator.setMode(0);

			// insert button
			translateAttributes( params );
			// check next text
			String nextText = (String)params.get( "nexttext" );
			// nexttext is mandatory because it becomes the label of the form's submit button.
			if ( nextText == null ) throw new RuntimeException("FORM_TAG ATTRIBUTE_NEXTTEXT fehlt");
			formButton = new ExtendedMenuItem(appContext.getContext());
			formButton.setValue(DialogItem.Key.Label, nextText );
			formButton.setDrawable(DialogItem.Key.Background, ContextCompat.getDrawable(appContext.getContext(), de.talnolor.style.R.drawable.haf_button_primaer));
			formButton.setIntValue(DialogItem.Key.TextColor, ContextCompat.getColor(appContext.getContext(), de.talnolor.style.R.color.haf_primary_text_invers));
			formButton.setIntValue(DialogItem.Key.Gravity, 1);
			// check next option
			String nextOption = (String)params.get( "nextoption" );
			// Recognised positions are "top" (button inserted first), "bottom_focus" (focus on the
			// last item) and anything else, including the default "bottom" (button appended, focus
			// on the first item).
			if ( nextOption != null ) nextButtonPosition = nextOption;
			// read next button variable if needed
			String buttonVar = (String)params.get( "buttonvar" );
			if ( buttonVar != null ) navigator.setNextKey( buttonVar );

		} // form begin
		else if ( urlTag.equals( "/form" ) )
		{ // form end
			// formButton is null when a button tag appeared inside the form, so no extra submit
			// button is added then.
			if ( formButton != null )
			{ //  // form button exists
				// set selected item for important actions
				navigator.setSelectedItem( formButton );

				// check if form button should be at the top or at the bottom
				if ( "top".equals( nextButtonPosition ) )
					elements.add( 0, formButton );
				else
					elements.add( formButton );
			} // form button exists

			// show created items
			if ( nextButtonPosition.equals( "bottom_focus" ))
			{ // set focus to last item
				// With bottom_focus and the form button appended, the last index is the submit
				// button.
				navigator.setItems( elements, elements.size()-1 );
			}  // set focus to last item
			else
			{ // focus first item
				navigator.setItems( elements, 0 );
			} // focus first item
		} // form end




		// Textinputtag
		else if ( urlTag.equals( "textinput" ) )
		{ // textinput
			// check values
			translateAttributes( params );
			String value = (String)params.get( "label" );
			if ( value == null ) value = "";
			// Only textinput and stationinput labels take part in the longest-label tracking.
			if ( value.length() > longestLabel.length() ) longestLabel = value;
			String varName = (String)params.get( "variable" );
			if ( varName == null ) throw new RuntimeException();
			String type = (String)params.get( "type" );
			String preset = (String)params.get( "preset" );
			if ( preset == null) preset = "";
			String maxLengthStr = (String)params.get( "maxlen" );

			// create text input element
			TextInputItem input = new TextInputItem(appContext.getContext());
			input.setValue( DialogItem.Key.Label, value );
			input.setValue( DialogItem.Key.Variable, varName );
			input.setValue( DialogItem.Key.Type, type );
			input.setValue( DialogItem.Key.Preset, preset );
			input.setValue( DialogItem.Key.MaxLength, maxLengthStr );
			elements.add( input );
		} // textinput




		// Stationinputtag
		else if ( urlTag.equals( "stationinput" ) )
		{ // stationinput
			// check values
			translateAttributes( params );
			String value = (String)params.get( "label" );
			if ( value == null ) value = "";
			if ( value.length() > longestLabel.length() ) longestLabel = value;
			String varName = (String)params.get( "variable" );
			if ( varName == null ) throw new RuntimeException();
			String varstatno = (String)params.get( "varstatno" );
			String reqdata = (String)params.get( "reqdata" );
			String preset = (String)params.get( "preset" );

			// create station input element
			PickerItem input = new PickerItem(appContext.getContext(), navigator, appContext);
			input.setValue( DialogItem.Key.Label, value );
			input.setValue( DialogItem.Key.Variable, varName );
			input.setValue( DialogItem.Key.Preset, preset );
			input.setValue( DialogItem.Key.VarStatNo, varstatno );
			input.setValue( DialogItem.Key.ReqData, reqdata );
			elements.add( input );
		} // stationinput




		// Dateninputtag
		else if ( urlTag.equals( "dateinput" ) )
		{ // dateinput
			// check values
			translateAttributes( params );
			String value = (String)params.get( "label" );
			if ( value == null ) value = "";
			String varName = (String)params.get( "variable" );
			if ( varName == null ) throw new RuntimeException();
			String preset = (String)params.get( "preset" );
			if (preset == null) preset = "";
			String earliest = (String)params.get( "earliest" );
			if ( earliest == null ) earliest = "";
			String latest = (String)params.get( "latest" );
			if (latest == null) latest = "";

			// create date input element
			DateItem input = new DateItem(appContext.getContext(), navigator, appContext);
			input.setValue( DialogItem.Key.Label, value );
			input.setValue( DialogItem.Key.Variable, varName );
			input.setValue( DialogItem.Key.Preset, preset );
			input.setValue( DialogItem.Key.Earliest, earliest );
			input.setValue( DialogItem.Key.Latest, latest );
			elements.add( input );
		} // dateinput




		else if ( urlTag.equals( "timeinput" ) )
		{ // timeinput
			// check values
			translateAttributes( params );
			String value = (String)params.get( "label" );
			if ( value == null ) value = "";
			String varName = (String)params.get( "variable" );
			if ( varName == null ) throw new RuntimeException();
			String preset = (String)params.get( "preset" );
			if (preset == null) preset = "";
			String earliest = (String)params.get( "earliest" );
			if ( earliest == null ) earliest = "";
			String latest = (String)params.get( "latest" );
			if (latest == null) latest = "";

			// create time input element
			TimeItem input = new TimeItem(appContext.getContext(), navigator, appContext);
			input.setValue( DialogItem.Key.Label, value );
			input.setValue( DialogItem.Key.Variable, varName );
			input.setValue( DialogItem.Key.Preset, preset );
			input.setValue( DialogItem.Key.Earliest, earliest );
			input.setValue( DialogItem.Key.Latest, latest );
			elements.add( input );
		} // timeinput




		// Buttontag
		else if ( urlTag.equals( "button" ) )
		{ // button begin

			// check button key
			if ( navigator.getNextKey() == null || navigator.getNextKey().length() == 0 )
				throw new RuntimeException( "Schlüssel für Buttons in Form fehlt" );

			// get button value
			String value = (String)params.get( "value" );
			// The button value is read before translateAttributes, so it stays unresolved. Only
			// label and sublabel are resolved.
			if ( value == null ) throw new RuntimeException();
			translateAttributes( params );
			String label = (String)params.get( "label" );
			if ( label == null ) label = "";
			String sublabel = (String)params.get( "sublabel" );

			DefaultMenuItem button = new DefaultMenuItem(appContext.getContext());
			button.setValue( DialogItem.Key.Label, label );
			button.setValue( DialogItem.Key.SubLabel, sublabel );
			button.setValue( DialogItem.Key.NextKey, navigator.getNextKey() );
			button.setValue( DialogItem.Key.Variable, navigator.getNextKey() );
			button.setDrawable(DialogItem.Key.IconLeft, ContextCompat.getDrawable(appContext.getContext(), de.talnolor.android.R.drawable.haf_ic_next));
			button.setDrawable(DialogItem.Key.Background, ContextCompat.getDrawable(appContext.getContext(), de.talnolor.style.R.drawable.haf_selectable_item_background));
			button.setIntValue(DialogItem.Key.TextColor, ContextCompat.getColor(appContext.getContext(), de.talnolor.style.R.color.haf_primary_text));
			button.setCaption( value );

			elements.add( button );

			// An explicit button replaces the automatic submit button of the current form.
			formButton = null; // kein zusätzlicher FormButton, wenn im Form schon ein Button ist
		} // button begin




		// Menüs
		else if ( urlTag.equals( "radio" ) || urlTag.equals( "checkbox" ) )
		{ // radio, checkbox begin
			translateAttributes( params );
			menuEntries = new Vector();
			Vector entry = new Vector();
			entry.addElement( urlTag );
			entry.addElement( params );
			menuEntries.addElement( entry );
		} // radio, checkbox begin
		else if ( urlTag.equals( "/radio" ) || urlTag.equals( "/checkbox" ) )
		{ // radio, checkbox end
			flushMenu();
			menuEntries = null;
		} // radio, checkbox end
		else if ( urlTag.equals( "item" ) || urlTag.equals( "menuitem" ) )
		{ // Item
			// Items are only queued here. They are built in flushMenu at the closing tag, which
			// relies on an opening radio, checkbox or menu tag having created menuEntries.
			Vector entry = new Vector();
			entry.addElement( urlTag );
			entry.addElement( params );
			menuEntries.addElement( entry );
		} // Item




		// Menu
		else if ( urlTag.equals( "menu" ) )
		{ // menu begin
			// A menu opens its own item list, just as form does, and /menu shows it with focus on
			// the first item.
			elements = new LinkedList<>();

			navigator.setMode(1);

			translateAttributes( params );
			menuEntries = new Vector();
			Vector entry = new Vector();
			entry.addElement( urlTag );
			entry.addElement( params );
			menuEntries.addElement( entry );
		} // menu begin
		else if ( urlTag.equals( "/menu" ) )
		{ // menu end
			flushMenu();
			menuEntries = null;

			// show created items
			navigator.setItems( elements, 0 );
		} // menu end




		// Inhaltsanzeige
		else if (urlTag.equals( "content" ))
		{ // content
			String contentStr = variableStore.resolveTemplate( urlValue );
			WebViewItem webview = null;
			if ( !TextUtils.isEmpty( contentStr ) )
			{ // add web view
				webview = new WebViewItem(appContext.getContext(), navigator);
				webview.setCaption( contentStr );
				// Inside an open form or menu, content only contributes a web view, and only when
				// it resolves to non-empty text.
				if ( elements != null )
				{ //  // append item
					elements.add( webview );
				} // append item
			} // add web view


			// With no open list, content builds a standalone view of its own: a continue button,
			// or a back button if okoption is anything other than "show", followed by the web view
			// if there is one.
			if ( elements == null )
			{ //  // show content view
				elements = new LinkedList<>();

				navigator.setMode( 2 );

				// check if ok button should be shown
				String showOkButtonStr = (String)params.get( "okoption" );
				if ( showOkButtonStr != null ) navigator.setShowMode( showOkButtonStr );

				if ( showOkButtonStr == null || showOkButtonStr.equals( "show" ))
				{ // default: show ok button if no other option is specified
					// okoption missing or "show" gives the default continue button, which is also
					// selected for important actions.
					formButton = new ExtendedMenuItem(appContext.getContext());
					formButton.setValue( DialogItem.Key.Label, appContext.getContext().getResources().getString(
						de.talnolor.common.R.string.haf_deprecated_cmd_continue) );
					formButton.setDrawable(DialogItem.Key.Background, ContextCompat.getDrawable(appContext.getContext(), R.drawable.haf_button_primaer));
					formButton.setIntValue(DialogItem.Key.TextColor, ContextCompat.getColor(appContext.getContext(), de.talnolor.style.R.color.haf_primary_text_invers));
					formButton.setIntValue(DialogItem.Key.Gravity, 1);

					navigator.setSelectedItem( formButton );
					elements.add( formButton );
				} // default: show ok button if no other option is specified
				else
				{ // render back button
					DefaultMenuItem backButton = new DefaultMenuItem(appContext.getContext());
					backButton.setValue(DialogItem.Key.Label, appContext.getContext().getResources().getString(de.talnolor.android.R.string.haf_back) );
					backButton.setDrawable(DialogItem.Key.IconLeft, ContextCompat.getDrawable(appContext.getContext(), de.talnolor.android.R.drawable.haf_ic_previous));
					backButton.setDrawable(DialogItem.Key.Background, ContextCompat.getDrawable(appContext.getContext(), de.talnolor.style.R.drawable.haf_selectable_item_background));
					elements.add( backButton );
				} // render back button

				// add content view as last element if any
				if ( webview != null ) elements.add( webview );

				// show view
				navigator.setItems( elements, 0 );
			} //  // show content view
		} // content




		// Embedded web view
		else if (urlTag.equals( "webview" ))
		{ // begin
			translateAttributes( params );

			navigator.setMode(3);

			// get url
			String url = (String)params.get( "url" );
			if ( url == null ) throw new RuntimeException();
			String endUrl = (String)params.get( "endurl" );
			if ( endUrl == null ) throw new RuntimeException();
			String urlVar = (String)params.get( "urlvar" );
			if ( urlVar == null ) throw new RuntimeException();

			// create web view
			WebViewItem webView = new WebViewItem(appContext.getContext(), navigator);
			webView.setValue( DialogItem.Key.Url, url );
			webView.setValue( DialogItem.Key.EndUrl, endUrl );
			webView.setValue( DialogItem.Key.Variable, urlVar );

			// A webview tag either joins the open list or starts a new one, and it shows the list
			// immediately.
			if ( elements == null ) elements = new LinkedList<>();
			elements.add( webView );

			// show view
			navigator.setItems( elements, 0 );
		} // end





		// Always returns false for every tag.
		return false;
	} // handleUrl

	@Override
	public void dismiss() {

	}

	@Override
	public void onRootElementEnd() {

	}


	public void flushMenu()
	{ //  // add menu to list
		if ( menuEntries == null ) return;

		// read type
		Vector head = (Vector)menuEntries.elementAt( 0 );
		// Entry 0 of menuEntries is always the opening tag (radio, checkbox or menu) with its
		// params; entries 1..n are the item or menuitem tags, so every loop below runs to size()-1
		// and reads elementAt(i+1).
		String type = (String)head.elementAt( 0 );
		// The head's params were already resolved by translateAttributes when the opening tag
		// arrived; item params are resolved only here.
		Hashtable params = (Hashtable)head.elementAt( 1 );

		// check values
		String value = (String)params.get( "label" );
		if ( value == null ) value = "";
		String varName = (String)params.get( "variable" );
		if ( varName == null ) throw new RuntimeException();
		String presetStr = (String)params.get( "preset" );
		if ( presetStr == null ) presetStr = "";
		String chooseboxStr = (String)params.get( "choicebox" );
		boolean choicebox = false;
		// Only the exact strings "1" or "true" turn on choicebox mode. Any other value builds
		// separate items.
		if ( chooseboxStr != null && (chooseboxStr.equals( "1" ) || chooseboxStr.equals( "true" ))) choicebox = true;

		// get iterate index and iterate keys
		int iterateIndex = 0;
		String iterateKey = null;
		// A missing or non-numeric iterateindex leaves the index at 0, so the first item becomes
		// the template.
		try { iterateIndex = Integer.parseInt( (String)params.get( "iterateindex" )); }
		catch ( Exception e ) { /* ignore errors */ }

		// With no iterate attribute every item goes through normal processing.
		iterateKey = (String)params.get( "iterate" );

		//  // iterate over selected items
		for ( int i=0; i<menuEntries.size()-1; i++ )
		{
			// The item at iterateIndex is a template. It is removed and replaced by one resolved
			// copy per existing variable key, in the order iterateKey, iterateKey#2, iterateKey#3
			// and so on, stopping at the first key whose lookupValue is null. For example, if "x"
			// and "x#2" exist but "x#3" does not, the template becomes two items. If the first key
			// is missing, the template is dropped and no items replace it.
			if ( iterateKey != null && iterateIndex == i )
			{ //  // start iterate
				Vector entry = (Vector)menuEntries.elementAt( i+1 );
				menuEntries.removeElementAt( i+1 );
				int iteration = 1;
				String keyName = iterateKey;
				while ( variableStore.lookupValue( keyName ) != null )
				{ //  // iterate over key
					// The state is reset to the current key before resolving, so the template's
					// placeholders resolve against this iteration's values.
					variableStore.resetState( keyName );
					Vector copy = new Vector();
					copy.addElement( entry.elementAt( 0 ));
					Hashtable resolved = new Hashtable();
					// The copy gets a new Hashtable. The template's own params stay unresolved so
					// they can be resolved again on the next iteration.
					Enumeration<String> enu = ((Hashtable)entry.elementAt( 1 )).keys();
					while ( enu.hasMoreElements())
					{ //  // resolve values
						String key = enu.nextElement();
						String val = (String)((Hashtable)entry.elementAt( 1 )).get( key );
						val = variableStore.resolveTemplate( val );
						resolved.put( key, val );
					} //  // resolve values
					copy.addElement( resolved );
					menuEntries.insertElementAt( copy, i+1 );
					keyName = iterateKey + "#" + (++iteration);
					// This steps past the copy just inserted. Together with the for-loop's own
					// increment, the copies are not sent through normal processing a second time,
					// since they are already resolved.
					i++;
				} //  // iterate over key
				// Iteration state is cleared so later template resolution does not see the last
				// iteration key.
				variableStore.resetState( null );
				// Step back one so the item after the copies is processed next, and end
				// iteration so that item is not taken as a template.
				i--;
				iterateKey = null;
			} //  // end iterate
			else
			{ //  // normal processing
				Vector entry = (Vector)menuEntries.elementAt( i+1 );
				Hashtable attributes = (Hashtable)entry.elementAt( 1 );
				// translateAttributes writes the resolved values back into the item's own
				// Hashtable.
				translateAttributes( attributes );
			} //  // normal processing
		} //  // iterate over selected items

		if ( choicebox )
		{ // build menu as choicebox
			String[] labels = new String[menuEntries.size()-1];
			String[] values = new String[menuEntries.size()-1];

			//  // build lists with keys and values
			int n = 0;
			for ( int i=0; i<menuEntries.size()-1; i++ )
			{ //  // process item
				Vector v = (Vector)menuEntries.elementAt( i+1 );
				Hashtable ht = (Hashtable)v.elementAt( 1 );
				String itemValue = (String)ht.get( "value" );
				// In a choicebox every item must carry both value and label, otherwise parsing
				// aborts.
				if ( itemValue == null ) throw new RuntimeException();
				String caption = (String)ht.get( "label" );
				if ( caption == null ) throw new RuntimeException();

				labels[n] = caption;
				values[n] = itemValue;
				n++;
			} //  // process item

			//  // add choice box to screen
			if ( labels.length != 0 )
			{ //  // create selection box
				ChoiceItem choice = new ChoiceItem(appContext.getContext());
				choice.setValue( DialogItem.Key.Label, value );
				choice.setValue( DialogItem.Key.Variable, varName );
				choice.setValue( DialogItem.Key.Preset, presetStr );
				choice.setOptions( labels, values );
				elements.add( choice );
			} //  // create selection box
		} // build menu as choicebox
		else
		{ // add headline to radio button
			// A headline is added only when the group has a non-empty label and at least one item.
			if ( value.length() != 0 && menuEntries.size()-1 != 0 )
			{ // create headline
				ActionMenuItem headline = new ActionMenuItem(appContext.getContext());
				headline.setValue(DialogItem.Key.Label, value );
				elements.add( headline );
			} // create headline



			// iterate through all elements
			new Vector();
			// All RadioItems of one group share this list, which ties them to each other. A new
			// list is made for each flushMenu call, so separate groups do not share it.
			LinkedList<RadioItem> radiobuttons = new LinkedList<>();
			for ( int i=0; i<menuEntries.size()-1; i++ )
			{ //  // process item
				Vector v = (Vector)menuEntries.elementAt( i+1 );
				Hashtable ht = (Hashtable)v.elementAt( 1 );
				// This reuses value, so the group label is no longer available after this point.
				// It was already consumed by the headline above.
				value = (String)ht.get( "value" );
				if ( value == null ) throw new RuntimeException();
				String caption = (String)ht.get( "label" );
				if ( caption == null ) throw new RuntimeException();
				String subcaption = (String)ht.get( "sublabel" );
				// create item based on type
				if ( type.equals( "checkbox" ))
				{ // checkbox
					String selected = (String)ht.get( "selected" );
					CheckItem button = new CheckItem(appContext.getContext());
					button.setValue( DialogItem.Key.Label, caption );
					button.setValue( DialogItem.Key.Variable, varName );
					button.setCaption( value );
					// A missing selected attribute, or "0", leaves the box unchecked. Any other
					// value checks it.
					button.setChecked( selected != null && !selected.equals( "0" ) );
					elements.add( button );
				} // checkbox
				else if ( type.equals( "radio" ))
				{ // radio button
					RadioItem button = new RadioItem(appContext.getContext(), radiobuttons);
					button.setValue( DialogItem.Key.Label, caption );
					button.setValue( DialogItem.Key.Variable, varName );
					button.setValue( DialogItem.Key.Preset, presetStr );
					button.setCaption( value );
					elements.add( button );
				} // radio button
				else if ( type.equals( "menu" ))
				{ // menu
					BaseMenuItem button = new BaseMenuItem(appContext.getContext());
					button.setValue( DialogItem.Key.Label, caption );
					button.setValue( DialogItem.Key.SubLabel, subcaption );
					button.setDrawable(DialogItem.Key.IconLeft, ContextCompat.getDrawable(appContext.getContext(), de.talnolor.android.R.drawable.haf_ic_next));
					button.setValue( DialogItem.Key.Variable, varName );
					button.setCaption( value );
					elements.add( button );
				} // menu
			} //  // process item
		} // add headline to radio button
	} //  // add menu to list


	/**
	 * Resolves every attribute value through the variable store and overwrites it in the same
	 * Hashtable, so the caller's params are changed in place.
	 */
	public void translateAttributes( Hashtable params )
	{ // translate attributes
		//  // process all items
		Enumeration<String> enumeration = params.keys();
		while ( enumeration.hasMoreElements())
		{ //  // resolve values
			String key = enumeration.nextElement();
			String val = (String)params.get( key );
			val = variableStore.resolveTemplate( val );
			params.put( key, val );
		} //  // resolve values
	} // translate attributes
} // FormParser
