// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: the status value posted to the URL live data (only its type is checked).
package brivelin.app.lee.dlqwert;

public class StatusUpdate {
}
