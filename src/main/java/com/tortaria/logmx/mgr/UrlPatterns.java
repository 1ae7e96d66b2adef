package com.tortaria.logmx.mgr;

import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.business.LogURLParameter;
import com.tortaria.logmx.business.LogURLParameterType;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.KeywordReplacer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MainWindow;

/**
 * Utility class that translate a LogURL object into a
 * string using a URL template, which can be any string
 * such as: "{Login}@{Host}:{Port}/{File}  [?b]"
 * "[]" is optional text, "{}" is a parameter which
 * will be replaced by the LogURL parameter value.
 *
 */
public abstract class UrlPatterns {

	/**
	 * Pattern used to check if the host name is surrounded by brackets (Ipv6)
	 */
	private static final Pattern hostBracketPattern = Pattern.compile("^\\[(.*)\\]$");


	private static final String escapeDelimiters(final String template) {

		final Hashtable<String, String> conversion = new Hashtable<String, String>(4);

		conversion.put("\\\\\\{", "PARAM_BEGIN_REPL");
		conversion.put("\\\\\\}", "PARAM_END_REPL");
		conversion.put("\\\\\\[", "OPTIONAL_BEGIN_REPL");
		conversion.put("\\\\\\]", "OPTIONAL_END_REPL");
		
		return new KeywordReplacer(conversion, true).replace(template);
	}


	private static final String unescapeDelimiters(final String template) {

		final Hashtable<String, String> conversion = new Hashtable<String, String>(4);
		
		conversion.put("PARAM_BEGIN_REPL", "\\{");
		conversion.put("PARAM_END_REPL", "\\}");
		conversion.put("OPTIONAL_BEGIN_REPL", "\\[");
		conversion.put("OPTIONAL_END_REPL", "\\]");
		
		return new KeywordReplacer(conversion).replace(template);
	}


	/**
	 * Match the LogURL parameters to a specific URL template.
	 * 
	 * @param url Any LogURL object, whose parameters will be set according to
	 *            the URL pattern and the given input.
	 * @param template "ftp:/{Login}@{Host}/{File}"
	 * @param input "ftp:/login@hostname/mypath/mylogfile.log"
	 * @return true if the input matches the template, false otherwise
	 */
	public static final boolean matchUrl(LogURL url, String template, String input) {

		// Override escaped delimiters '{', '}', '[' and ']',
		// so they stay in the processed string for next steps.
		template = escapeDelimiters(template);

		final StringBuilder strb = new StringBuilder(2 * template.length());
		strb.append("^");

		// Will store masks' parameter names too
		final List<String> params = new ArrayList<String>();
		
		// Find everything between '[' and ']' (optional params)
		final Pattern fOptionalParams = Pattern.compile("\\[.*?\\]");
		final Matcher mOptionalParams = fOptionalParams.matcher(template);
		int cur = 0;
		while (mOptionalParams.find(cur)) {

			final int prevEnd = cur;
			int optionalStart = mOptionalParams.start();
			cur = mOptionalParams.end();
			
			// Process seq. that is before the group of optional params
			appendRegex(template.substring(prevEnd, optionalStart), strb,
						params, url);
			
			// Append this group as optional
			final String optionalGroup = template.substring(optionalStart + 1, cur - 1);
			strb.append("(?:");
			appendRegex(optionalGroup, strb, params, url);
			strb.append(")?");
		}
		
		// Process string after the last optional group
		if (cur < template.length()) {
			appendRegex(template.substring(cur), strb, params, url);
		}

		strb.append("$");

		// Build regular expression for matching the whole URL
		final Pattern fUrl = Pattern.compile(unescapeDelimiters(strb.toString()));
		final Matcher mUrl = fUrl.matcher(input);
		if (!mUrl.matches()) {
			return false;
		}

		// Populate parameters with the retrieved values (capturing subgroups).
		for (int index = 1; index <= mUrl.groupCount(); index++) {

			// Retrieve parameter name and value
			final String paramName = params.get(index - 1);
			String value = mUrl.group(index);

			// Set value in LogURLParameter
			final LogURLParameter param = url.getParameter(paramName);
			if (value != null) {

				// Apply transformation based on the parameter type
				if (param.getType() == LogURLParameterType.INTEGER) {
					try {
						final int intValue = Integer.parseInt(value, 10);
						param.setValue(intValue);
					} catch (NumberFormatException e) {
						param.setValue(0);
					}
				} else if (param.getType() == LogURLParameterType.BOOLEAN) {
					
					if ("1".equals(value)) {
						param.setValue(true);
					} else if ("0".equals(value)) {
						param.setValue(false);
					} else {
						param.setValue(Boolean.parseBoolean(value));
					}
					
				} else if (param.getType() == LogURLParameterType.HOST) {
					
					// If the host name is surrounded by brackets (Ipv6), remove them
					final Matcher m = hostBracketPattern.matcher(value);
					if (m.matches()) {
						value = m.group(1);
						
					} else {
						
						// Check if the host name is not an Ipv6 address that should
						// have been surrounded by bracket (RFC 5952)
						if ((value != null) && value.contains(":")) {
							DialogUtils.showWarning("Warning: Host \"" + value + "\" seems to be an IPv6 address (':' character found),"
								+ "\nso it should be surrounded by brackets (RFC 5952). "
								+ "In your URL, you may want to replace:\n" + value + "\nwith:\n[" + value + "]",
								MainWindow.getInstance());
						}
					}
					
					param.setValue(value);
					
				} else {
					param.setValue(value);
				}
			}
		}		
			
		return true;
	}

	
	/**
	 * Append regular expressions to find params (existing in LogURL) in the string
	 * @param str any string
	 * @param strb used to build the regular expression
	 * @param params gather parameters name for future use
	 * @param url current LogURL object, which must contains all the parameters
	 */
	private static final void appendRegex(final String str, final StringBuilder strb,
								  final List<String> params, final LogURL url) {
		
		// Transforms replace string parameters '{...}' by
		// regular expressions in the re string. For example '{Login}@{Host}:21'
		// will be translated into (.*?)@(.*?):21
		// Any other String characters are wrapped by "\Q" and "\E"
		// or nothing will be added.
		final Pattern fParams = Pattern.compile("\\{.+?\\}");
		final Matcher mParams = fParams.matcher(str);
		int end = 0, end_prev = end;
		int cur = 0;
		while (mParams.find(cur)) {

			int start = mParams.start();
			cur = mParams.end();

			end_prev = end;
			end = mParams.end();
			
			// Retrieve and store mask's parameter name (used later)
			String paramName = str.substring(start + 1, end - 1);
			params.add(paramName);

			// Append in the RE the String previously ended and the current
			// one are different (otherwise the regex will contain empty blocks)
			if (end_prev != start) {
				strb.append("\\Q").append(str.substring(end_prev, start)).append("\\E");
			}

			// Append additional characters to search for
			final LogURLParameter param = url.getParameter(paramName);
			
			// Integer parameters can be identified as digits
			if ((param != null)
					&& (param.getType() == LogURLParameterType.INTEGER)) {
				strb.append("(\\d*?)");
			} else {
				// Others parameters have reluctant quantifier '*?'
				strb.append("(.*?)");
			}
		}

		// Append non-masked sequence
		if (end < str.length()) {
			strb.append("\\Q").append(str.substring(end)).append("\\E");
		}
	}


	/**
	 * Generate an URL using a specific template.
	 * @param template for example, "{Login}@{Host}:{Port}/{File}  [?b]"
	 * @param url any LogURL, which parameters values will be used to fill the
	 * pattern
	 * @return the generated URL (example: login:password@host:21/file  ?b)
	 */
	public static final String fillTemplate(final String template, final LogURL url) {
		
		// Override escaped delimiters '{', '}', '[' and ']',
		// so they stay in the processed string for next steps.
		String urlPattern = escapeDelimiters(template);

		
		// Process optional parameters for this LogURL protocol
		final Pattern fOptionalParams = Pattern.compile("\\[.*?\\]");
		Matcher mOptionalParams;
		while ((mOptionalParams = fOptionalParams.matcher(urlPattern)).find(0)) {

			int optionalStart = mOptionalParams.start();
			int optionalEnd = mOptionalParams.end();
			
			// Retrieve block of parameters
			final String paramsBlock = urlPattern.substring(optionalStart + 1, optionalEnd - 1);
			
			final String blockValue = substituteParams(url, paramsBlock, true);
			
			if (blockValue == null) {
				// If it fails, remove the entire block of optional parameters
				urlPattern = urlPattern.substring(0, optionalStart)
						       + urlPattern.substring(optionalEnd);
			} else {
				// Remove characters '[' and ']'
				urlPattern = urlPattern.substring(0, optionalStart)
				       + paramsBlock + urlPattern.substring(optionalEnd);
			}
		}
		
		// Process mandatory parameters and return result:
		// Retrieve and replace parameters in the mask
		final String ret = substituteParams(url, urlPattern, false);

		// Handle escaped '{', '}', '[' and ']' once again
		return unescapeDelimiters(ret);
	}


	/**
	 * Get parameters' value in the given URL and substitute each '{...}' strings
	 * in the given string with its value
	 * @param url LogURL that contains parameters
	 * @param maskedString any string containing strings to replace between
	 * '{' and '}'
	 * @param check if true, do not substitute any parameters and return null
	 * if a parameter has no value (or needs to be default, if a block only
	 * contains optional parameters), otherwise return input string where all
	 * parameters have been set.
	 * @return the modified string, or null if the check=true and a parameter
	 * has no value (or needs to be default for an "optional" block)
	 */
	private static final String substituteParams(final LogURL url, String maskedString, final boolean check) {
		
		// {Login}@{Host}:{Port}/{File}
		final Pattern fParams = Pattern.compile("\\{.+?\\}");
		final Matcher mParams = fParams.matcher(maskedString);
		int cur = 0;
		// Stores '{' ... '}' masked parameters
		final List<String> params = new ArrayList<String>();
		
		while ((mParams.find(cur))) {
			
			cur = mParams.end();
			final String paramName = maskedString.substring(mParams.start() + 1, cur - 1);
			params.add(paramName);
		}

		if (check) {
			
			// Check that we have at least 1 parameter
			if (params.isEmpty()) {
				return null;
			}

			// If the first parameter is optional and still has its default
			// value, the block can be ignored (won't get in the final URL).
			LogURLParameter param = url.getParameter(params.get(0));
			
			if ((param != null) && param.isOptional()
					&& (AppUtils.areEqual(param.getValue(), param.getDefaultValue()))) {
				return null;
			}
		}

		
		for (final String paramName : params) {

			// Retrieve value
			final LogURLParameter param = url.getParameter(paramName);
			
			if (param == null) {
				if (check) {
					return null;
				} else {
					continue;
				}
			}

			final Object paramObj = param.getValue();
			
			// Check EVERY parameter (block of params) have a value
			if (paramObj == null) {
				if (check) {
					return null;
				} else {
					continue;
				}
			}

			if (! check) {

				// Element to replace in the mask string:
				// Boolean : 0 = false ; 1 = true
				// other: value
				String valueToInsert;
				if (param.getType() == LogURLParameterType.BOOLEAN) {
					valueToInsert = (Boolean) param.getValue() ? "1" : "0";
				} else if (param.getType() == LogURLParameterType.HOST) {
					valueToInsert = paramObj.toString();
					// A host name containing ':' is taken as an IPv6 address
					// and surrounded by '[' and ']' (RFC 5952)
					if (valueToInsert.indexOf(':') >= 0) {
						valueToInsert = '[' + valueToInsert + ']';
					}
				} else {
					valueToInsert = paramObj.toString();
				}

				maskedString = maskedString.replaceAll("\\Q{" + paramName + "}\\E",
								Matcher.quoteReplacement(valueToInsert));
			}
		}
		
		return maskedString;
	}

}
