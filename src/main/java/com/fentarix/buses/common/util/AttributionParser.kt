/*
 * Parses an XML resource of attributions into a list of Attribution values by walking the tree
 * with a pull parser. load opens the resource and passes it to parse, which looks for a single
 * attributions element and hands it to readAttributions; that reads each attribution child through
 * readAttribution and the per-field readers. Each reader starts on its START_TAG and returns with
 * the parser on the matching END_TAG, so the caller's next() moves on to the following sibling.
 * Any unexpected tag, missing text or missing field throws IllegalArgumentException.
 */
package com.fentarix.buses.common.util

import android.content.Context
import android.net.Uri

import androidx.annotation.XmlRes
import androidx.collection.ArrayMap

import org.xmlpull.v1.XmlPullParser

/**
 * Responsible for parsing the xml of attributions dependencies
 */
internal object AttributionParser {
  
  /**
   * Looked up for license names outside the built-in set, keyed by the exact text inside the
   * license tag.
   */
  private val licenseRegistry = ArrayMap<String, License>()
  
  private fun readTagText(parser: XmlPullParser, tag: String): String {
    parser.require(XmlPullParser.START_TAG, null, tag)
    val result = readText(parser)
    parser.require(XmlPullParser.END_TAG, null, tag)
    return result
  }
  
  /**
   * Fields may come in any order, and a repeated field overwrites the earlier one; license and
   * license-text both set the license, so whichever comes last wins.
   */
  private fun readAttribution(parser: XmlPullParser): Attribution {
    parser.require(XmlPullParser.START_TAG, null, "attribution")
    
    // These are used in error reporting.
    val lineNumber = parser.lineNumber
    val colNumber = parser.columnNumber
    var name: String? = null
    var url: Uri? = null
    var copyright: String? = null
    var license: License? = null
    // The loop stops on this attribution's own END_TAG, because every child reader consumes its
    // child's end tag.
    while (parser.next() != XmlPullParser.END_TAG) {
      if (parser.eventType != XmlPullParser.START_TAG) {
        continue
      }
      
      when (parser.name) {
        "name" -> name = readName(parser)
        "url" -> url = readUrl(parser)
        "copyright" -> copyright = readCopyright(parser)
        "license" -> license = readLicense(parser)
        "license-text" -> license = readLicenseText(parser)
        else -> throw IllegalArgumentException("Unknown tag ${parser.name}")
      }
    }
    if (name == null) {
      throw IllegalArgumentException("License at $lineNumber,$colNumber had no name")
    }
    if (url == null) {
      throw IllegalArgumentException("License at $lineNumber,$colNumber had no url")
    }
    if (copyright == null) {
      throw IllegalArgumentException("License at $lineNumber,$colNumber had no copyright")
    }
    if (license == null) {
      throw IllegalArgumentException("License at $lineNumber,$colNumber had no license")
    }
    return Attribution(name, url, copyright, license)
  }
  
  private fun readAttributions(parser: XmlPullParser): List<Attribution> {
    val attributions = arrayListOf<Attribution>()
    // Called with the parser on the attributions START_TAG; the loop ends on that element's
    // END_TAG, and text events between children are skipped.
    while (parser.next() != XmlPullParser.END_TAG) {
      if (parser.eventType != XmlPullParser.START_TAG) {
        continue
      }
      
      when (parser.name) {
        // Whitelist the allowed tags.
        "attribution" -> {
          attributions.add(readAttribution(parser))
        }
        else -> throw IllegalArgumentException("Unknown tag ${parser.name} at line ${parser.lineNumber}")
      }
    }
    return attributions
  }
  
  private fun readCopyright(parser: XmlPullParser): String {
    return readTagText(parser, "copyright")
  }
  
  private fun readLicense(parser: XmlPullParser): License {
    val license = readTagText(parser, "license")
    return when (license) {
      "bonapputils" -> License.BONAPPUTILS
      "apache-2" -> License.APACHE_2
      "bsd-2" -> License.BSD_2
      "bsd-3" -> License.BSD_3
      "mit" -> License.MIT
      else -> {
        // For example, a tag containing "gpl-3" resolves only if that key was put into
        // licenseRegistry; otherwise parsing fails.
        licenseRegistry[license]
            ?: throw IllegalArgumentException("Unknown license $license. Did you forget to register it?")
      }
    }
  }
  
  private fun readLicenseText(parser: XmlPullParser): License {
    val text = readTagText(parser, "license-text")
            .trim()
            .replace(Regex(" *\\n *"), "\n")
    return License(text)
  }
  
  private fun readName(parser: XmlPullParser): String {
    return readTagText(parser, "name")
  }
  
  private fun readText(parser: XmlPullParser): String {
    // The element must contain text directly; an empty element yields END_TAG here and throws.
    // nextTag then moves to the closing tag, which readTagText checks.
    return when (parser.next()) {
      XmlPullParser.TEXT -> parser.text
      else -> throw IllegalArgumentException("Tag ${parser.name} at line ${parser.lineNumber} is missing text contents")
    }.also {
      parser.nextTag()
    }
  }
  
  private fun readUrl(parser: XmlPullParser): Uri {
    return Uri.parse(readTagText(parser, "url"))
  }
  
  fun load(context: Context, @XmlRes resourceId: Int): List<Attribution> {
    val resources = context.resources
    val xml = resources.getXml(resourceId)
    // The resource parser is closed even when parsing throws.
    return try {
      parse(xml)
    } finally {
      xml.close()
    }
  }
  
  fun parse(parser: XmlPullParser): List<Attribution> {
    var attributions: List<Attribution>? = null
    // Tags other than attributions are skipped, but the loop ends at the first END_TAG or
    // END_DOCUMENT, so nothing after a closing tag is read; any other event, such as text, throws.
    loop@ while (true) {
      val event = parser.next()
      when (event) {
        XmlPullParser.START_DOCUMENT -> {
          // Do nothing.
        }
        XmlPullParser.START_TAG -> {
          when (parser.name) {
            "attributions" -> {
              // A second attributions element can only be reached as a sibling directly after the
              // first one closes.
              if (attributions != null) {
                throw IllegalArgumentException("The file contained multiple <attributions> tags @ ${parser.lineNumber}")
              }
              attributions = readAttributions(parser)
            }
            else -> {
              // Do nothing.
            }
          }
        }
        XmlPullParser.END_TAG,
        XmlPullParser.END_DOCUMENT -> break@loop
        else -> throw IllegalArgumentException("Malformed document @ ${parser.lineNumber}")
      }
    }
    return attributions ?: throw IllegalArgumentException("No attributions found in the given file")
  }
}
