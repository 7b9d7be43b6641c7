/*
 * Turns a latitude and longitude into degree-minute-second text and returns the two strings in an
 * array, latitude first.
 */
package app.location;

import android.content.Context;
import android.location.Location;

public class LocationFormatter {
    public Context context;

    public LocationFormatter(Context context){
        this.context = context;
    }

    /**
     * Math.abs drops the sign, so north and south (or east and west) give the same text. For
     * latitude -33.8688, convert gives about "33:52:7.68", which becomes 33°52'8".
     */
    public String[] formatCoordinates(double latitude, double longitude){
        StringBuilder latBuilder = new StringBuilder();
        StringBuilder lngBuilder = new StringBuilder();

        String latArrayPoint[] = Location.convert(Math.abs(latitude),
                Location.FORMAT_SECONDS).split(":");

            latBuilder.append(latArrayPoint[0]).append("\u00B0");
            // Minutes from 1 to 9 gain a leading zero, so 5 becomes "05". A value of 0, or 10 and
            // above, is kept as written.
            latBuilder.append((Integer.valueOf(latArrayPoint[1]) > 0 && Integer.valueOf(latArrayPoint[1]) < 10) ? "0"+latArrayPoint[1] : latArrayPoint[1]).append("'");
            try {
                // Location.convert writes the locale's decimal separator, which may be a comma.
                // Seconds are rounded to whole numbers, so a value such as 59.6 becomes 60 and is
                // not carried into the minutes.
                latBuilder.append(Math.round(Double.valueOf(latArrayPoint[2].replace(',', '.'))));
            } catch (NumberFormatException e) {
                // If parsing fails, the seconds are left out but the closing quote is still added,
                // giving text such as 33°52'".
                e.printStackTrace();
            }
            latBuilder.append("\"");
        String LatRef=latBuilder.toString();


        latBuilder.append(":");
        String lngArrayPoint[] = Location.convert(Math.abs(longitude),
                Location.FORMAT_SECONDS).split(":");
            lngBuilder.append(lngArrayPoint[0]).append("\u00B0");
            // Longitude uses the same minute padding and second rounding as latitude.
            lngBuilder.append((Integer.valueOf(lngArrayPoint[1]) > 0 && Integer.valueOf(lngArrayPoint[1]) < 10) ? "0"+lngArrayPoint[1] : lngArrayPoint[1]).append("'");
            try {
                lngBuilder.append(Math.round(Double.valueOf(lngArrayPoint[2].replace(',', '.'))));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            lngBuilder.append("\"");
        String LngRef=lngBuilder.toString();


        // Index 0 holds the latitude text and index 1 the longitude text.
        String[] results=new String[2];
        results[0]=LatRef;
        results[1]=LngRef;
        return results;
    }
}
