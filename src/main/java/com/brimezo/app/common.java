package com.brimezo.app;

/**
 * Valores globales de la aplicación: los propios, los que fija getConfig desde el servidor y las
 * direcciones del servidor.
 */
public class common {
    // Servidor de la aplicación (en esta máquina por defecto)
    public static String servidor = "http://localhost:8080";
    /**
     * These four are built once, when the class loads, from servidor as it is then. Assigning
     * servidor later leaves them unchanged. Each already holds a query, so callers add parameters
     * with &.
     */
    public static String urlConfig = servidor + "/config?v=1";
    public static String urlCanales = servidor + "/canales?v=1";
    public static String urlProgramas = servidor + "/programas?v=1";
    public static String urlTextosAbout = servidor + "/textos?lengua=es";

    // Valores propios
    public static String ambito = "nacionales";
    public static String country = "ES";
    public static String dataFile = "brimezo";
    public static String version = "1.0";
    public static boolean debug = false;
    public static String testDevice = "";
    public static String consent = "UNKNOWN";
    public static String conexion = "-";
    public static int intentos = 0;
    // Última dirección resuelta por playerRedirect ("-" hasta la primera)
    public static String playerRedirect = "-";
    /**
     * Set true only after getConfig has read every remote value.
     */
    public static boolean finGetConfig = false;
    public static boolean aviso_visto = false;

    // Valores remotos, fijados por getConfig
    public static String grupo = "A";
    public static String admob = "";
    public static boolean publi = false;
    public static String aviso_titulo = "no";
    public static String aviso_texto = "";
    public static String privacy = "";
    public static String epg_b_main = "";
    public static String epg_b_canal = "";
    public static String epg_b_detalle = "";
    public static String big_ad = "";
}
