/*
 * Replaces smiley codes in text with image spans. loadSmileys must run first: it parses the
 * lc_smileys.xml asset with SAX, resolves each face's drawable id from its file name, and fills
 * the tag map that parseSmileys looks codes up in. With an empty map no spans are set.
 */
package com.umeng.pro;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SmileyParser {

	private static SmileyParser instance;

	/**
	 * Keyed by the XML tag; a later face with the same tag replaces an earlier one.
	 */
	private Map<String, Smiley> smileys = new HashMap<>();

	public static SmileyParser getInstance() {
		if (instance == null) {
			instance = new SmileyParser();
		}

		return instance;
	}

	/**
	 * parse smileys in the input text.
	 */
	public SpannableString parseSmileys(Context context, CharSequence input)
			throws Exception {
		// contructor a spannablestring
		SpannableString spannableString = new SpannableString(input);
		// Matches "/{" plus two or three letters or digits, e.g. "/{ab1"; inside the class "|" is
		// literal, so "/{a|" also matches.
		String regex = "/\\{[a-z|A-Z|0-9]{2,3}";
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		replaceSmileys(context, spannableString, pattern, 0);
		return spannableString;
	}

	/**
	 * replace smileys with specified image.
	 */
	private void replaceSmileys(Context context,
			SpannableString spannableString, Pattern pattern, int leftEdge)
			throws Exception {
		// Each call rescans from the start and skips matches before leftEdge; after setting one
		// span it recurses from that span's end and returns, so spans go left to right, one
		// recursion level per smiley.
		Matcher matcher = pattern.matcher(spannableString);
		while (matcher.find()) {
			String faceSign = matcher.group();
			if (matcher.start() >= leftEdge) {
				// add null check for smileys.get
				String resFileName = "";
				Smiley smiley = smileys.get(faceSign);
				if (smiley != null) {
					resFileName = smiley.getResFileName();
				}
				// A miss on "/{abc" retries "/{ab", so a two-character code followed by a letter
				// or digit is still found; the span then covers only the shorter code.
				if (TextUtils.isEmpty(resFileName)) {
					faceSign = faceSign.substring(0, faceSign.length() - 1);
					smiley = smileys.get(faceSign);
					if (smiley != null) {
						resFileName = smiley.getResFileName();
					}
					if (TextUtils.isEmpty(resFileName)) {
						continue;
					}
				}
				int resId = smiley.getResId();
				// An id of 0 means the drawable name did not resolve; the text is left unchanged.
				if (resId == 0) {
					continue;
				}
				int end = matcher.start() + faceSign.length();
				ImageSpan span = new ImageSpan(context, resId);
				spannableString.setSpan(span, matcher.start(), end,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				if (end < spannableString.length()) {
					replaceSmileys(context, spannableString, pattern, end);
				}
				return;
			}
		}
	}

	public List<Smiley> loadSmileys(Context context)
			throws ParserConfigurationException, SAXException, IOException {
		// The stream is closed in finally; parse errors still reach the caller.
		InputStream smileysInfo = context.getAssets().open("lc_smileys.xml");
		try {
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		saxParserFactory.setNamespaceAware(true);
		SAXParser saxParser;
		saxParser = saxParserFactory.newSAXParser();
		SmileyHandler handler = new SmileyHandler(context);
		saxParser.parse(smileysInfo, handler);

		return handler.getSmileys();
		} finally {
			smileysInfo.close();
		}
	}

	// inner SAX Handler class
	private class SmileyHandler extends DefaultHandler {
		private Context context;
		private List<Smiley> smileyList;
		private StringBuilder builder;
		private Smiley smiley;

		public List<Smiley> getSmileys() {
			return smileyList;
		}

		private SmileyHandler(Context context) {
			this.context = context;
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			builder.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			if (localName.equals("face")) {
				smileyList.add(smiley);
				smileys.put(smiley.getSmilTag(), smiley);
			}
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			smileyList = new ArrayList<>();
			builder = new StringBuilder();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// The file attribute must contain a dot; the part before the last dot, e.g. "smile_01"
			// from "smile_01.png", is looked up as a drawable in the app package, giving 0 if
			// absent.
			if ("face".equals(localName)) {
				smiley = new Smiley();
				String resFileName = attributes.getValue("file");
				String smileyName = resFileName.substring(0,
						resFileName.lastIndexOf("."));
				int resID = context.getResources().getIdentifier(smileyName,
						"drawable", context.getPackageName());
				smiley.setResId(resID);
				smiley.setResFileName(resFileName);
				String tag = attributes.getValue("tag");
				smiley.setSmilTag(tag);
			}
			builder.setLength(0);
		}
	}
}
