package com.company;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class Main {
    static String line;
    static String subStr;
    static String num;
    static int mapHeight = 0;
    static int index = 0;
    /**
     * These fields are shared by every read method, and each call overwrites them.
     */
    static int cordX, cordY;

    public static void main(String[] args) throws Exception {
        System.out.print("Please enter source file name: ");
        String source = consoleReader.readLine();
        // ".tmx" is added before the existence check, so "level1" is looked up as "level1.tmx".
        while (true) {//asks again until an existing file is given
            if (!source.endsWith(".tmx")) {
                source += ".tmx";
            }
            if (!new File(source).exists()) {
                System.out.print("Please enter correct file name: ");
                source = consoleReader.readLine();
                System.out.println();
            } else break;
        }
        System.out.print("Please enter lvl number: ");
        String lvlNum = consoleReader.readLine();
        //Creating normal usable link to source file
        reader = new BufferedReader(new FileReader(source));
        // With append set to false, an existing output file for this level is overwritten.
        writer = new BufferedWriter(new FileWriter("lvl" + lvlNum + ".txt", false));

        writer.write("LVL_NUM\n");
        writer.write(lvlNum + "\n");
        //all intro
        reader.readLine();//ignore unnecessary data
        line = reader.readLine();//map line
        writer.write("MAP_SIZE\n");
        // The offset 7 is the length of width=" and this relies on the first "width" in the line
        // being the map width. The offsets 8 and 11 below are the lengths of height=" and
        // tilewidth=".
        subStr = line.substring(line.indexOf("width") + 7);//find starting point
        index = subStr.indexOf('\"');//find ending point
        //write found data
        writer.write(subStr.substring(0, index) + " ");
        subStr = line.substring(line.indexOf("height") + 8);//find starting point
        index = subStr.indexOf('\"');//find ending point
        //write found data
        mapHeight = Integer.parseInt(subStr.substring(0, index));
        writer.write(mapHeight + "\n");
        writer.write("TILE_SIZE ");
        subStr = line.substring(line.indexOf("tilewidth") + 11);//find starting point
        index = subStr.indexOf('\"');//find ending point
        //write found data
        writer.write(subStr.substring(0, index) + "\n");
        line = reader.readLine();//tile line
        writer.write("TILE_SET_SOURCE ");
        subStr = line.substring(line.indexOf("source") + 8);//find starting point
        index = subStr.indexOf('\"');//find ending point
        //write found data
        writer.write("\"" + subStr.substring(0, index).replace("tsx", "png") + "\n");//write source path of tile table
        writer.write("TILE_SET_WIDTH 8\n");
        writer.write("BACKGROUND ");
        writer.write("\"back.png\n");
        // The file layout is fixed, and two lines sit between the tileset line and the first tile
        // row.
        reader.readLine();//ignore unnecessary data
        reader.readLine();//ignore unnecessary data
        //creating lvl data
        for (int i = 0; i < mapHeight; i++) {
            line = reader.readLine();
            writer.write(line.replace(",", " ") + "\n");
        }
        reader.readLine();//ignore unnecessary data
        reader.readLine();//ignore unnecessary data
        // Only </map> ends this loop. If the file ends first, readLine returns null and contains
        // throws.
        while (true) {
            line = reader.readLine();//name
            //will write objects if they are parsed
            if (line.contains("name=\"SPAWN POINT\"")) {
                readSpawnpoint();//methods will read info as it is
            }
            if (line.contains("name=\"ITEM\"")) {
                readItem();
            }
            if (line.contains("name=\"ENEMY\"")) {
                readEnemy();
            }
            if (line.contains("name=\"FRIEND\"")) {
                readFriend();
            }
            if (line.contains("name=\"END\"")) {
                readEnd();
            }
            //checks if information for file is parsed depending on ending word
            if (line.contains("</map>")) {
                break;
            }
        }
        // Every section starts with "-1", and this last one marks the end of all data.
        writer.write("-1");//end of data
        reader.close();
        writer.close();
        System.out.println("Your level is ready, please don't forget to write background name in txt");
        System.out.println("Enter any key to esc...");
        consoleReader.readLine();
        consoleReader.close();
    }

    static void readEnd() throws Exception {
        writer.write("-1\n");
        writer.write("END\n");
        line = reader.readLine();//position-size line
        // The (int) cast cuts off the fraction toward zero, so 12.9 becomes 12 and -3.5 becomes
        // -3. Attributes must come in the order x, y, width, height.
        cordX = (int) Float.parseFloat(line.substring(line.indexOf("x=\"") + 3, line.indexOf("\" y=")));
        cordY = (int) Float.parseFloat(line.substring(line.indexOf("y=\"") + 3, line.indexOf("\" width")));
        int width = (int) Float.parseFloat(line.substring(line.indexOf("width=\"") + 7, line.indexOf("\" height=")));
        int height = (int) Float.parseFloat(line.substring(line.indexOf("height=\"") + 8, line.indexOf("\"/>")));
        writer.write(cordX + " " + cordY + " " + width + " " + height + "\n");
    }

    static void readSpawnpoint() throws Exception {
        writer.write("-1\n");
        writer.write("SPAWN_POINT\n");//writes name
        line = reader.readLine();//info line
        line.replace(".", ",");
        cordX = (int) Float.parseFloat(line.substring(line.indexOf("x=\"") + 3, line.indexOf("\" y=")));
        cordY = (int) Float.parseFloat(line.substring(line.indexOf("y=\"") + 3, line.indexOf("\" width")));
        writer.write(cordX + " " + cordY + "\n");
    }

    static void readItem() throws Exception {
        writer.write("-1\n");
        writer.write("ITEM\n");
        while (true) {//reads data again and again till word ending is found
            // A group ends at its closing tag or at a self-closed tag with the group name. Each
            // object writes "x y " and its property ends that line, so an object with no property
            // runs on into the next one.
            if (line.contains("</objectgroup>")||line.contains("name=\"ITEM\"/>")){
                break;
            }
            line = reader.readLine();
            if (line.contains("<object id")) {//reads every object
                cordX = (int) Float.parseFloat(line.substring(line.indexOf("x=\"") + 3, line.indexOf("\" y=")));
                cordY = (int) Float.parseFloat(line.substring(line.indexOf("y=\"") + 3, line.indexOf("\" width=")));
                writer.write(cordX + " " + cordY + " ");
            }
            if (line.contains("<property name")) {//reads every item to appear
                num = line.substring(line.indexOf("value=\"") + 7, line.indexOf("\"/>"));
                writer.write(num + "\n");
            }
        }
    }

    static void readEnemy() throws Exception {
        writer.write("-1\n");
        writer.write("ENEMY\n");
        while (true) {//reads data again and again till word ending is found
            if (line.contains("</objectgroup>")||line.contains("name=\"ENEMY\"/>")){
                break;
            }
            line = reader.readLine();

            if (line.contains("<object id")) {//reads every object
                cordX = (int) Float.parseFloat(line.substring(line.indexOf("x=\"") + 3, line.indexOf("\" y=")));
                cordY = (int) Float.parseFloat(line.substring(line.indexOf("y=\"") + 3, line.indexOf("\" width=")));
                writer.write(cordX + " " + cordY + " ");
            }
            if (line.contains("<property name")) {//reads every enemy to appear
                num = line.substring(line.indexOf("value=\"") + 7, line.indexOf("\"/>"));
                writer.write(num + "\n");
            }
        }
    }

    static void readFriend() throws Exception {
        writer.write("-1\n");
        writer.write("FRIEND\n");
        while (true) {//reads data again and again till word ending is found
            if (line.contains("</objectgroup>")||line.contains("name=\"FRIEND\"/>")){
                break;
            }
            line = reader.readLine();
            if (line.contains("<object id")) {//reads every object
                cordX = (int) Float.parseFloat(line.substring(line.indexOf("x=\"") + 3, line.indexOf("\" y=")));
                // Friend objects must have no width or height, because y is cut off at the closing
                // quote of the tag.
                cordY = (int) Float.parseFloat(line.substring(line.indexOf("y=\"") + 3, line.indexOf("\">")));
                writer.write(cordX + " " + cordY + " ");
            }
            if (line.contains("<property name")) {//reads every friend to appear
                num = line.substring(line.indexOf("value=\"") + 7, line.indexOf("\"/>"));
                writer.write(num + "\n");
            }
        }
    }

    //this used for reading the data from console input
    static BufferedReader consoleReader;

    static {
        consoleReader = new BufferedReader(new InputStreamReader(System.in));
    }

    static BufferedReader reader;
    static BufferedWriter writer;
}
